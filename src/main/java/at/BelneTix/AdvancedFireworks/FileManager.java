/*
 * Keeps fireworks.yml as the store of named firework entries. createConfig seeds default entries
 * and writes the file, addFirework writes an entry from command text, and getInterval and
 * getCustomFirework read an entry back. The reads go through reload, which replaces the shared
 * fireworks field from disk, so edits made by hand are seen on the next spawn. Colors are stored
 * either as Red, Green and Blue integers or as text. All-zero or unreadable colors come back as
 * black, which spawning treats as a random color.
 */
package at.BelneTix.AdvancedFireworks;

import java.io.File;
import java.io.IOException;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
 
	public File fireworksfile = new File("plugins/AdvancedFireworks", "fireworks.yml");
 
	/**
	 * Loaded once when the object is built; reload swaps in a fresh copy read from disk.
	 */
	public FileConfiguration fireworks = YamlConfiguration.loadConfiguration(fireworksfile);
 
	public static final File path = new File("plugins/AdvancedFireworks");
 
	public void reload() {
		fireworks = YamlConfiguration.loadConfiguration(fireworksfile);
	}
 
	public Integer getInt(String path) {
		reload();
		return this.fireworks.getInt(path);
	}
 
	public FileConfiguration createConfig() {
		
		YamlConfiguration.loadConfiguration(this.fireworksfile);
		
		// With copyDefaults on, save writes the defaults below for keys the file lacks, while
		// values already in the file are kept.
		fireworks.options().copyDefaults(true);

		
		// The random entry works through fallbacks in getCustomFirework: "randomType" is no known
		// type and becomes null, "randomBoolean" is neither true nor false, and a text Color gives
		// getInt 0 on every channel, which means black.
		fireworks.addDefault("random.Type", "randomType");
		fireworks.addDefault("random.Flicker", "randomBoolean");
		fireworks.addDefault("random.Trail", "randomBoolean");
		fireworks.addDefault("random.Color", "randomColor");
		fireworks.addDefault("random.Fade", "randomColor");
		fireworks.addDefault("random.IntervalInSeconds", 1);
		
		// Stores blue as explicit integer channels, 0 0 255 for both color and fade.
		fireworks.addDefault("blue.Type", "BALL");
		fireworks.addDefault("blue.Flicker", true);
		fireworks.addDefault("blue.Trail", true);
		fireworks.addDefault("blue.Color.Red", 0);
		fireworks.addDefault("blue.Color.Green", 0);
		fireworks.addDefault("blue.Color.Blue", 255);
		fireworks.addDefault("blue.Fade.Red", 0);
		fireworks.addDefault("blue.Fade.Green", 0);
		fireworks.addDefault("blue.Fade.Blue", 255);
		fireworks.addDefault("blue.IntervalInSeconds", 1);
		

		// The directory must exist first, or createNewFile throws an IOException.
		if (!path.exists()) {
			path.mkdirs();
		}

		try {
			// Returns false without touching the file if it already exists.
			this.fireworksfile.createNewFile();
			this.fireworksfile.setWritable(true);
			//Die Config wird erstellt.
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			this.fireworks.save(this.fireworksfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fireworks;
	}
	
	public void saveConfig() {
	    try {
	      this.fireworks.save(this.fireworksfile);
	    } catch (IOException e) {
	      e.printStackTrace();
	    } 
	}
	
	/**
	 * Rereads the file through getInt, so an interval edited by hand takes effect. A missing key
	 * yields whatever getInt returns for it.
	 */
	public int getInterval(String path)  {
		
		
		try {
			return this.getInt(path + ".IntervalInSeconds");
		}catch(Exception e) {
			System.out.println("Couldn´t find " + path + ".IntervalInSeconds in fireworks.yml.");
			return 1;
		}
		
	}
	
	
	/**
	 * Every argument is raw command text. Color and fade must be three space-separated integers:
	 * "0 0 255" stores Red 0, Green 0 and Blue 255, while any other count or a non-number stores
	 * the text RANDOM. Flicker and trail are stored as text, and the whole file is saved at the
	 * end.
	 */
	public void addFirework(String name, String type, String flicker, String trail, String color, String fade, String interval) {
	    	
			fireworks.set(name + ".Type", type);
	    	fireworks.set(name + ".Flicker", flicker);
	    	fireworks.set(name + ".Trail", trail);
	    	String[] colors = color.split(" ");
	    	
	    	if(colors.length==3) {
		    	try {
		    		fireworks.set(name + ".Color.Red", Integer.parseInt(colors[0]));
		    		fireworks.set(name + ".Color.Green", Integer.parseInt(colors[1]));
		    		fireworks.set(name + ".Color.Blue", Integer.parseInt(colors[2]));
		    	}catch(Exception e) {
		    		// Setting the whole Color path to text replaces any channels already written
		    		// before the failing parse, for example Red in "0 x 255".
		    		fireworks.set( name + ".Color", "RANDOM");
		    	}
	    	}else {
	    		fireworks.set( name + ".Color", "RANDOM");
	    	}
	    	
	       String[] fades = fade.split(" ");
	      if(fades.length==3) {
	  		try {
	    		fireworks.set(name + ".Fade.Red", Integer.parseInt(fades[0]));
	    		fireworks.set(name + ".Fade.Green", Integer.parseInt(fades[1]));
	    		fireworks.set(name + ".Fade.Blue", Integer.parseInt(fades[2]));
		    }catch(Exception ex) {
		    	fireworks.set(name + ".Fade", "RANDOM");
	    	}
	      }else {
		    	fireworks.set(name + ".Fade", "RANDOM");
	    	}
	    	
	   			// Falls back to 1 second when the interval text is not a number.
	   			int i = 1;
	   			try {
	   				i = Integer.parseInt(interval);
	   			}catch(Exception e) {
	   			}
	   	    		fireworks.set(name + ".IntervalInSeconds", i);
	    	
			saveConfig();
	}

	public CustomFirework getCustomFirework(String path) {
		
		this.reload();

		boolean flicker = true;
		try {
			// add stores flicker and trail as text, which is no Boolean: the cast throws and the catch reads the text.
			flicker = (Boolean) this.fireworks.get(path + ".Flicker", false);
		}catch(Exception e) {
			// A missing key returns the default false without throwing, so this branch only sees
			// stored non-Boolean values. Text other than true or false draws a random value once
			// here, and that value stays fixed for every launch of this spawn.
			String sflicker = this.fireworks.getString(path + ".Flicker");
			if(sflicker.equalsIgnoreCase("true")) {
				flicker = true;
			}else if(sflicker.equalsIgnoreCase("false")){
				flicker = false;
			}else {
				flicker = main.randomBoolean();
			}
			
		}
		
		boolean trail = true;
		try {
			trail = (Boolean) this.fireworks.get(path + ".Trail", false);
		}catch(Exception e) {
			String strail = this.fireworks.getString(path + ".Trail");
			if(strail.equalsIgnoreCase("true")) {
				trail = true;
			}else if(strail.equalsIgnoreCase("false")){
				trail = false;
			}else {
				trail = main.randomBoolean();
			}
			
		}
		


			Color color = null;

			
			try {
				// getInt gives 0 for a missing or text channel, so RANDOM or an absent color
				// yields 0,0,0 and thus black, which spawnFirework re-randomises on each launch. A
				// configured 0 0 0 is therefore random too. fromRGB throws for a channel outside 0
				// to 255, such as 300, and the catch also gives black.
				if(this.fireworks.getInt(path + ".Color.Red") == 0 && this.fireworks.getInt(path + ".Color.Green") == 0 && this.fireworks.getInt(path + ".Color.Blue") == 0) {
					color = Color.BLACK;
				}else {
					color = Color.fromRGB(this.fireworks.getInt(path + ".Color.Red"), this.fireworks.getInt(path + ".Color.Green"), this.fireworks.getInt(path + ".Color.Blue"));	
				}
			}catch(Exception e) {
				color = Color.BLACK;
			}
			
			Color fade = null;
			
			try {
				if(this.fireworks.getInt(path + ".Fade.Red") == 0 && this.fireworks.getInt(path + ".Fade.Green") == 0 && this.fireworks.getInt(path + ".Fade.Blue") == 0) {
					fade = Color.BLACK;
				}else {
					fade = Color.fromRGB(this.fireworks.getInt(path + ".Fade.Red"), this.fireworks.getInt(path + ".Fade.Green"), this.fireworks.getInt(path + ".Fade.Blue"));	
				}
			}catch(Exception e) {
				fade = Color.BLACK;
			}

			
			FireworkEffect.Type type = null;
		

			// Only ball, ball_large, creeper, star and burst are recognised, case-insensitively.
			// Any other text gives a null type, which becomes random when spawned.
			String stype = this.fireworks.getString(path + ".Type");
				// A missing Type key leaves stype null and this call throws; the catch in main's
				// spawn branch then reports the firework as not found.
				if(stype.equalsIgnoreCase("ball")) {
					type = FireworkEffect.Type.BALL;
				}else if(stype.equalsIgnoreCase("ball_large")) {
					type = FireworkEffect.Type.BALL_LARGE;
				}else if(stype.equalsIgnoreCase("creeper")) {
					type = FireworkEffect.Type.CREEPER;
				}else if(stype.equalsIgnoreCase("star")) {
					type = FireworkEffect.Type.STAR;
				}else if(stype.equalsIgnoreCase("burst")) {
					type = FireworkEffect.Type.BURST;
				}else {
					type = null;
				}
				
				
				System.out.println(type + " " + flicker + " " + trail + " " + color + " " + fade);
				
				return new CustomFirework(type, flicker, trail, color, fade);

	}
	
	
	   
}
