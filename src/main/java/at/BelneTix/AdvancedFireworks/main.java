/*
 * Handles the afw command for players with permission. Its add subcommand stores an entry through
 * FileManager, spawn and spawnall read an entry and start a repeating task, and stop ends those
 * tasks. Shared state lives in two static maps keyed by player name, a dot and the firework name.
 * running holds the flag each task checks before launching, and tasks holds the scheduler ids that
 * stop cancels. Each launch round spawns nine fireworks in a cross five blocks above a player, and
 * black colors and null types are re-randomised per firework.
 */
package at.BelneTix.AdvancedFireworks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin{
	
	public static FileManager fm = new FileManager();
	
	/**
	 * Maps "<player>.<firework>" to whether that firework's task should still launch.
	 */
	public static HashMap<String, Boolean> running = new HashMap<>();
	
	/**
	 * The ids of the repeating tasks, keyed like running, so that stop can cancel them.
	 */
	public static HashMap<String, ArrayList<Integer>> tasks = new HashMap<>();
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("afw") || cmd.getName().equalsIgnoreCase("advancedfireworks")) {
			if(sender.hasPermission("afw.spawn") || sender.hasPermission("advancedfireworks.spawn") || sender.isOp()) {
				if(sender instanceof Player) {
					if(args.length==0) {
						sendHelp((Player) sender);
						return true;
					}
					if(args[0].equalsIgnoreCase("add")) {
						
						Player p = (Player)sender;
						
						// Eight arguments means color and fade are single words such as RANDOM;
						// splitting one word gives one part, so addFirework stores RANDOM.
						if(args.length==8) {
							String name = args[1];
							String type = args[2];
							String flicker = args[3];
							String trail = args[4];
							String color = args[5];
							String fade = args[6];
							String interval = args[7];
							fm.addFirework(name, type, flicker, trail, color, fade, interval);
						}else if(args.length==12) {
							String name = args[1];
							String type = args[2];
							String flicker = args[3];
							String trail = args[4];
							String colorred = args[5];
							String colorgreen = args[6];
							String colorblue = args[7];
							String fadered = args[8];
							String fadegreen = args[9];
							String fadeblue = args[10];
							String interval = args[11];
							
							String color = colorred + " " + colorgreen + " " + colorblue;
							String fade = fadered + " " + fadegreen + " " + fadeblue;
							
							fm.addFirework(name, type, flicker, trail, color, fade, interval);
						}
						else if(args.length==10) {
							String name = args[1];
							String type = args[2];
							String flicker = args[3];
							String trail = args[4];
							String colorred = args[5];
							String colorgreen = "";
							String colorblue = "";
							String fade = "";
							String color = "";
							String fadered = "";
							String fadegreen = "";
							String fadeblue = "";
							String interval = "";
							
							// Ten arguments means one color is RGB and the other is a single word;
							// a numeric args[5] marks color as the RGB one. For example, "add x
							// BALL true true 0 0 255 RANDOM 2" gives color "0 0 255", fade RANDOM
							// and interval 2.
							boolean isint = true;
							
							try {
								Integer.parseInt(colorred);
							}catch(Exception e) {
								isint = false;
							}
							
							if(isint) {
								colorgreen = args[6];
								colorblue = args[7];
								fade = args[8];
								color = colorred + " " + colorgreen + " " + colorblue;
								interval = args[9];
							}else {
								color = args[5];
								fadered = args[6];
								fadegreen = args[7];
								fadeblue = args[8];
								fade = fadered + " " + fadegreen + " " + fadeblue;
								interval = args[9];
							}
							
							
							
							fm.addFirework(name, type, flicker, trail, color, fade, interval);
						}else {
							// Any other count only shows help and stores nothing.
							sendHelp(p);
						}
						
					}else if(args[0].equalsIgnoreCase("spawn") && args.length > 1) {
						
						Player p = (Player) sender;
						
						String s = args[1];
						
						System.out.println("[AFW] Spwning the " + s + " Firework for " + p.getName());
						
						p.sendMessage("§aSpawning the §6" + s + "-Firework§a...");
						
						// getInterval and getCustomFirework both reread the file, so the whole
						// entry comes from the file as it is.
						try {
							// The flag is set before the task exists, so its first run one tick
							// later finds it true. Spawning the same name again adds a second task
							// under the same key, and stop cancels both.
							running.put(p.getName() + "." + s, true);
							newTimer(fm.getInterval(s),new Summon(p, fm.getCustomFirework(s), SummonType.SINGLEPLAYER), p.getName(), s);
						}catch(Exception e) {
							p.sendMessage("§cCouldn´t find the firework §e " + s + " §c in the fireworks.yml.");
						}
						
						
						
					}else if(args[0].equals("spawnall") && args.length > 1) {
						
						Player p = (Player) sender;
						
						String s = args[1];
						
						System.out.println("[AFW] Spawning the " + s + " Firework for " + p.getName());
						
						p.sendMessage("§aSpawning the §6" + s + "-Firework§a...");
						
						try {
							running.put(p.getName() + "." + s, true);
							newTimer(fm.getInterval(s),new Summon(p, fm.getCustomFirework(s), SummonType.ALL), p.getName(), s);
						}catch(Exception e) {
							p.sendMessage("§cCouldn´t find the firework §e " + s + " §c in the fireworks.yml.");
						}
						
						
					}else if(args[0].equalsIgnoreCase("stop") && args.length > 1) {
						
						Player p = (Player) sender;
						
						p.sendMessage("§cStopping " + args[1] + "...");
						
						// The name is used as typed; a name that is not running only records false
						// and cancels nothing.
						stop(p, args[1]);
						
					}else {
						sendHelp((Player)sender);
					}
				}else {
					sender.sendMessage("§cYou must be a player to do that!");
				}
			}else {
				sender.sendMessage("§cYou don´t have any permission to do that!");
			}
		}
		
		return true;
	}
	
	/**
	 * Flips the flag and cancels the repeating tasks of that player's firework.
	 */
	public static void stop(Player p, String name) {
		
		System.out.println("[AFW] Stopping firework " + name + " of " + p.getName());
		
		running.put(p.getName() + "." + name, false);
		// getOrDefault yields an empty list when nothing was scheduled, so the loop is skipped.
		for(int task : tasks.getOrDefault(p.getName() + "." + name, new ArrayList<>())) {
			Bukkit.getScheduler().cancelTask(task);
		}
		tasks.remove(p.getName() + "." + name);
		
	}
	
	/**
	 * Runs on the main thread after a one-tick delay, repeating every seconds times 20 ticks; an
	 * interval of 3 fires every 60 ticks. The Summon, and with it the effect read from the file,
	 * is fixed when the task is scheduled, so later file edits only affect later spawns.
	 */
	public void newTimer(int seconds, Summon s, String playername, String name) {
		
		int task = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

			@Override
			public void run() {
				
				// Only fires while the firework is still marked as running
				if(running.containsKey(playername + "." + name)) {
					
					if(running.get(playername + "." + name)) {
						
					// ALL launches around every online player, the summoner included, on each run.
					if(s.summontype == SummonType.ALL) {
						for(Player p : Bukkit.getOnlinePlayers()) {
							spawn5(p, s.firework);
						}
					}else if(s.summontype == SummonType.SINGLEPLAYER) {
						spawn5(s.summoner, s.firework);
					}
					
					}
					
					
				}
				
			}
			
		}, 1L, 20L * seconds);
		// Several tasks can share one key, which is why a list of ids is kept.
		tasks.computeIfAbsent(playername + "." + name, k -> new ArrayList<>()).add(task);
		
	}
	
	/**
	 * Launches at nine points at the same height: five blocks above the player, plus 10 and 20
	 * blocks out along both directions of the X and Z axes.
	 */
	public void spawn5(Player p, CustomFirework c) {
		
		Location l = p.getLocation();
		l.setY(l.getY() + 5);
		
		spawn(l, c);
		
		Location l2 = new Location(l.getWorld(), l.getX(), l.getY(), l.getZ());
		l2.setX(l2.getX() + 10);
		spawn(l2, c);
		
		Location l3 = new Location(l.getWorld(), l.getX(), l.getY(), l.getZ());
		l3.setX(l3.getX() - 10);
		spawn(l3, c);
		
		Location l4 = new Location(l.getWorld(), l.getX(), l.getY(), l.getZ());
		l4.setZ(l4.getZ() + 10);
		spawn(l4, c);
		
		Location l5 = new Location(l.getWorld(), l.getX(), l.getY(), l.getZ());
		l5.setZ(l5.getBlockZ() - 10);
		spawn(l5, c);
		
		Location l6 = new Location(l.getWorld(), l.getX(), l.getY(), l.getZ());
		l6.setX(l6.getX() + 20);
		spawn(l6, c);
		
		Location l7 = new Location(l.getWorld(), l.getX(), l.getY(), l.getZ());
		l7.setX(l7.getBlockX() - 20);
		spawn(l7, c);
		
		Location l8 = new Location(l.getWorld(), l.getX(), l.getY(), l.getZ());
		l8.setZ(l8.getZ() + 20);
		spawn(l8, c);
		
		Location l9 = new Location(l.getWorld(), l.getX(), l.getY(), l.getZ());
		l9.setZ(l9.getBlockZ() - 20);
		spawn(l9, c);
		
	}
	
	public void spawn(Location loc, CustomFirework c) {
		
		// spawnFirework takes fade before color, so this argument order matches its parameters.
		spawnFirework(loc, c.flicker, c.type, c.trail, c.fade, c.color);
		
	}
	
	/**
	 * Uses the same nine-point cross as spawn5, but each point gets its own fully random effect.
	 */
	public void spawnEpic(Player p) {
		
		Location l = p.getLocation();
		
		l.setY(l.getY() + 5);
		
		spawnRandom(l);
		
		Location l2 = new Location(l.getWorld(), l.getX(), l.getY(), l.getZ());
		l2.setX(l2.getX() + 10);
		spawnRandom(l2);
		
		Location l3 = new Location(l.getWorld(), l.getX(), l.getY(), l.getZ());
		l3.setX(l3.getX() - 10);
		spawnRandom(l3);
		
		Location l4 = new Location(l.getWorld(), l.getX(), l.getY(), l.getZ());
		l4.setZ(l4.getZ() + 10);
		spawnRandom(l4);
		
		Location l5 = new Location(l.getWorld(), l.getX(), l.getY(), l.getZ());
		l5.setZ(l5.getBlockZ() - 10);
		spawnRandom(l5);
		
		Location l6 = new Location(l.getWorld(), l.getX(), l.getY(), l.getZ());
		l6.setX(l6.getX() + 20);
		spawnRandom(l6);
		
		Location l7 = new Location(l.getWorld(), l.getX(), l.getY(), l.getZ());
		l7.setX(l7.getBlockX() - 20);
		spawnRandom(l7);
		
		Location l8 = new Location(l.getWorld(), l.getX(), l.getY(), l.getZ());
		l8.setZ(l8.getZ() + 20);
		spawnRandom(l8);
		
		Location l9 = new Location(l.getWorld(), l.getX(), l.getY(), l.getZ());
		l9.setZ(l9.getBlockZ() - 20);
		spawnRandom(l9);
		
	}
	
	public void spawnRandom(Location loc) {
		spawnFirework(loc, randomBoolean(), randomType(), randomBoolean(), randomColor(), randomColor());
	}
	
	public static FireworkEffect.Type randomType() {
		Random r = new Random();
		// Gives 1 to 5, one case for each type, with each type equally likely.
		int i = r.nextInt(5) + 1;
		
		switch(i){
		case 1:
			return FireworkEffect.Type.BALL;
		case 2:
			return FireworkEffect.Type.BALL_LARGE;
		case 3:
			return FireworkEffect.Type.BURST;
		case 4:
			return FireworkEffect.Type.CREEPER;
		case 5:
			return FireworkEffect.Type.STAR;
		default:
			return FireworkEffect.Type.BALL_LARGE;
		}
		
	}
	
	public static boolean randomBoolean() {
		Random r = new Random();
		return r.nextBoolean();
	}
	
	public static Color randomColor() {
		Random r = new Random();
		// Gives 1 to 15, one case for each listed color.
		int i = r.nextInt(15) + 1;
		
		switch(i) {
		case 1:
			return Color.AQUA;
		case 2:
			return Color.BLUE; 
		case 3:
			return Color.FUCHSIA;
		case 4:
			return Color.GRAY;
		case 5:
			return Color.GREEN;
		case 6:
			return Color.LIME;
		case 7:
			return Color.MAROON;
		case 8:
			return Color.NAVY;
		case 9:
			return Color.OLIVE;
		case 10:
			return Color.ORANGE;
		case 11:
			return Color.PURPLE;
		case 12:
			return Color.RED;
		case 13:
			return Color.SILVER;
		case 14:
			return Color.TEAL;
		case 15:
			return Color.YELLOW;
		default:
			return Color.ORANGE;
		}
	}
	
	  public static void spawnFirework(Location loc, boolean flicker, FireworkEffect.Type type, boolean trail, Color fade, Color color)
	  {
	    Firework f = loc.getWorld().spawn(loc, Firework.class);
	    FireworkMeta meta = f.getFireworkMeta();
	    
	    // Black marks a random color, a null type a random type
	    if(color == Color.BLACK) {
	    	// This is an identity check against the Color.BLACK constant that getCustomFirework
	    	// assigns. The draw happens per firework, so the nine launches of one round can
	    	// differ.
	    	color = randomColor();
	    }
	    if(fade == Color.BLACK) {
	    	fade = randomColor();
	    }
	    if(type == null) {
	    	type = randomType();
	    }
	    
	    FireworkEffect effect = FireworkEffect.builder().flicker(flicker).with(type).trail(trail).withFade(fade).withColor(color).build();
	    meta.addEffect(effect);
	    f.setFireworkMeta(meta);
	  }
	  
	  public void sendHelp(Player p) {
		  p.sendMessage("§cIncorrect usage.");
		  	p.sendMessage("§a/afw [spawn | spawnall | stop] [name]");
		  	p.sendMessage("§a/afw [add] [name] [Type: BALL | BALL_LARGE | STAR | CREEPER | RANDOM] [Flicker: true | false] [Trail: true | false] [Color: RGB (Example: 0 0 255) | RANDOM] [Fade Color: RGB (Example: 0 0 255) | RANDOM] [Interval in Seconds]");
	  }
	  
	public void onEnable() {
		//Events
		Bukkit.getServer().getPluginManager().registerEvents(new Events(), this);
				
		// Runs when the static fm already exists, so its fireworks field was loaded before this
		// creates the folder, file and default entries.
		fm.createConfig();
		
		
	}
	
	
	
}
