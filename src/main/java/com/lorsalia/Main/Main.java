/*
 * Plugin entry point that keeps a properties file in the plugin data folder, mapping world names
 * to "true" (survival) or "false" (creative). It registers listeners that enforce the mapping and
 * offers an op-only setmode command to change a world's flag. onEnable must run first: it creates
 * the folder and file, builds the shared Properties, seeds each loaded world missing from the file
 * with "true", and only then registers the listeners. The listeners and the command each reload
 * the file before use and save the whole table after a change; onDisable saves it once more.
 */
package com.lorsalia.Main;

import com.lorsalia.Listeners.playerListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	PluginDescriptionFile pdf;
	public File directory;
	/**
	 * Points to config.txt in the data folder; it is null until onEnable assigns it, and the
	 * listeners read it.
	 */
	public File config;
	/**
	 * Shared in-memory copy of the config. Each load call adds to it instead of replacing it, so
	 * keys stay in memory even after they are removed from the file.
	 */
	public Properties cfg;
	
	PluginManager pm;

    @Override
    public void onDisable() {
    	// Writes the whole in-memory table, including entries that were loaded earlier and not
    	// re-read since.
    	try (FileOutputStream out = new FileOutputStream(config)) {
			cfg.save(out, "Saved!");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
    }

    @Override
    public void onEnable() {
    	
    	directory = getDataFolder();
    	
    	if(!directory.exists()){
    		directory.mkdirs();
    	}
    	
    	config = new File(directory, "config.txt");
    	
    	// A newly created empty file loads as an empty table, so every loaded world is then seeded
    	// with "true" in the loop below.
    	if(!config.exists()){
    		try {
				config.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	
    	cfg = new Properties();
    	
    	pm = getServer().getPluginManager();
    	
    	for(World w : getServer().getWorlds()){
    		
    		String name = w.getName();
    		
    		// Reloads on each pass, so the table reflects any entry saved for the previous world
    		// as well as the file's current contents.
    		try (FileInputStream in = new FileInputStream(config)) {
				cfg.load(in);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Writes only worlds with no key at all; an existing "false" or any other value is
			// left untouched.
			if(!cfg.containsKey(name)){
				cfg.setProperty(name, Boolean.toString(true));
				try (FileOutputStream out = new FileOutputStream(config)) {
					cfg.save(out, "true means survival mode and false means creative mode!");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
    	}
    	
    	// Registers three separate listener instances, one per event type. Each holds this plugin,
    	// so all of them share config and cfg.
    	pm.registerEvent(Event.Type.PLAYER_JOIN, new playerListener(this), Event.Priority.Normal, this);
    	pm.registerEvent(Event.Type.PLAYER_TELEPORT, new playerListener(this), Event.Priority.Normal, this);
    	pm.registerEvent(Event.Type.PLAYER_MOVE, new playerListener(this), Event.Priority.Normal, this);
    	
        pdf = this.getDescription();
        System.out.println("[" + pdf.getName() + "]" + " Has been fully loaded!");
    }
    public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]){
    	// Requires the label "setmode", exactly two arguments and a player sender. Any other call
    	// returns false, which makes the server show the command's usage.
    	if(label.equalsIgnoreCase("setmode") && args.length == 2 && sender instanceof Player){
    		Player player = (Player) sender;
    		
    		// Non-op players fall through to return false.
    		if(player.isOp()){
    			
    			try (FileInputStream in = new FileInputStream(config)) {
    				cfg.load(in);
    			} catch (FileNotFoundException e) {
    				e.printStackTrace();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    			
    			for(World w : getServer().getWorlds()){
    				
    				// The world name is matched ignoring case, but the key stored is the world's
    				// real name: "/setmode WORLD false" on a world named "world" stores
    				// world=false.
    				if(args[0].equalsIgnoreCase(w.getName())){
    					
    					if(args[1].equalsIgnoreCase("false")){
    						// Stores args[1] as typed, for example "FALSE"; the listeners compare
    						// ignoring case, so it still means creative.
    						cfg.setProperty(w.getName(), args[1]);
    						try (FileOutputStream out = new FileOutputStream(config)) {
    							cfg.save(out, "true means survival mode and false means creative mode!");
    						} catch (FileNotFoundException e) {
    							e.printStackTrace();
    						} catch (IOException e) {
    							e.printStackTrace();
    						}
    						// Stops the world loop after the first matching world has been saved.
    						break;
    					}
    					else if(args[1].equalsIgnoreCase("true")){
    						cfg.setProperty(w.getName(), args[1]);
    						try (FileOutputStream out = new FileOutputStream(config)) {
    							cfg.save(out, "true means survival mode and false means creative mode!");
    						} catch (FileNotFoundException e) {
    							e.printStackTrace();
    						} catch (IOException e) {
    							e.printStackTrace();
    						}
    						break;
    					}
    					else{
    						// For a mode other than true or false, nothing is saved and the
    						// command still returns true.
    						player.sendMessage("You can set the world mode to true or false");
    						player.sendMessage("True = survival, False = creative");
    					}
    				}
    			}
    			
        		// Returns true for any op call with two arguments, whether or not a world name
        		// matched.
        		return true;
    		}
    	}
    	return false;
    }
}
