/*
 * Keeps each player's game mode in line with a per-world flag held in the plugin's shared
 * properties file. On join, teleport and move, each handler reloads the file into the plugin's
 * shared Properties and looks up the target world's name. It sets survival for "true" and creative
 * for "false", ignoring case. Any other value, or no entry at all, means survival, and "true" is
 * then written back so that worlds added later get an entry. The handlers need plugin.config and
 * plugin.cfg to have been set by the plugin's enable step before any event arrives.
 */
package com.lorsalia.Listeners;

import com.lorsalia.Main.Main;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class playerListener extends PlayerListener{

	/**
	 * Owning plugin, whose config file and Properties table are shared with the setmode command
	 * and with the other listener instances, so every read and write here goes through the same
	 * objects.
	 */
	Main plugin;
	
	public playerListener (Main instance){
		
		plugin = instance;
		
	}
	
	public void onPlayerJoin(PlayerJoinEvent event){
		
		Player player = event.getPlayer();
		World w = player.getWorld();
		String wname = w.getName();
		
		// Reloads from disk on each event so that changes from setmode or from manual edits are
		// seen. Properties.load merges keys into the existing table and does not drop keys that
		// were removed from the file. If the read fails, the stack trace is printed and the values
		// already in memory are used.
		try (FileInputStream in = new FileInputStream(plugin.config)) {
			plugin.cfg.load(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Example: "world=FALSE" gives creative, while "world=yes" falls through to the else
		// branch, which sets survival and overwrites the value with "true".
		if("true".equalsIgnoreCase(plugin.cfg.getProperty(wname))){
			player.setGameMode(GameMode.SURVIVAL);
		}
		else if("false".equalsIgnoreCase(plugin.cfg.getProperty(wname))){
			player.setGameMode(GameMode.CREATIVE);
		}
		else{
			player.setGameMode(GameMode.SURVIVAL);
			plugin.cfg.setProperty(wname, "true");
			// Opening the stream truncates the file, and save then rewrites every key held in the
			// in-memory table.
			try (FileOutputStream out = new FileOutputStream(plugin.config)) {
				plugin.cfg.save(out, "true means survival mode and false means creative mode!");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	
	}
	
	public void onPlayerTeleport(PlayerTeleportEvent event){
		
		Player player = event.getPlayer();
		// Uses the destination world rather than the player's current world, because the teleport
		// has not happened yet when this event is delivered.
		Location to = event.getTo();
		World w = to.getWorld();
		String wname = w.getName();
		
		try (FileInputStream in = new FileInputStream(plugin.config)) {
			plugin.cfg.load(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if("true".equalsIgnoreCase(plugin.cfg.getProperty(wname))){
			player.setGameMode(GameMode.SURVIVAL);
		}
		else if("false".equalsIgnoreCase(plugin.cfg.getProperty(wname))){
			player.setGameMode(GameMode.CREATIVE);
		}
		else{
			player.setGameMode(GameMode.SURVIVAL);
			plugin.cfg.setProperty(wname, "true");
			try (FileOutputStream out = new FileOutputStream(plugin.config)) {
				plugin.cfg.save(out, "true means survival mode and false means creative mode!");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	
	}
	
	public void onPlayerMove(PlayerMoveEvent event){

		Player player = event.getPlayer();
		// Runs for every move event the server delivers and re-reads the file each time; as with
		// teleports, the destination world's name decides the mode.
		Location to = event.getTo();
		World w = to.getWorld();
		String wname = w.getName();
		
		try (FileInputStream in = new FileInputStream(plugin.config)) {
			plugin.cfg.load(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if("true".equalsIgnoreCase(plugin.cfg.getProperty(wname))){
			player.setGameMode(GameMode.SURVIVAL);
		}
		else if("false".equalsIgnoreCase(plugin.cfg.getProperty(wname))){
			player.setGameMode(GameMode.CREATIVE);
		}
		else{
			player.setGameMode(GameMode.SURVIVAL);
			plugin.cfg.setProperty(wname, "true");
			try (FileOutputStream out = new FileOutputStream(plugin.config)) {
				plugin.cfg.save(out, "true means survival mode and false means creative mode!");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
}
