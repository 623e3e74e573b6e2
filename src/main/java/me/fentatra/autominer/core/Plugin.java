package me.fentatra.autominer.core;

import java.util.HashMap;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Dispenser;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The main plugin class
 * 
 * This plugin adds simple mining machines to the game,
 * built from dispensers, which mine the block in front of them.
 * 
 */
public class Plugin extends JavaPlugin {
    
    /**
     * isMiner compares a dispenser's inventory title with this exact string, colour codes
     * included, so changing it stops already placed miners from being recognised.
     */
    private static final String minerName = ChatColor.RED + "" + 
        ChatColor.BOLD + "Miner";
    private ItemStack minerItem;
    private MinerHandler handler;
    private HashMap<String,String> messages;
        
    @Override
    public void onEnable() {
        init();
    }
    
    @Override
    public void onDisable() {
        // Saves the miner positions; handler is only set once init has run.
        handler.stop();
    }
    
    // giveminer <player> <number> or just <player>
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, 
        String[] args) {
        
        // Only players are checked for the permission, so the console can always give miners. The
        // check runs before the command name is looked at.
        if (sender instanceof Player && !((Player) sender).hasPermission("miner.give")) {
            sender.sendMessage(messages.get("insufficient_permission_error"));
            return true;
        }
        
        if (cmd.getName().equalsIgnoreCase("giveminer")) {
            
            if (args.length < 1) {
                sender.sendMessage(messages.get("command_usage"));
                return true;
            }
            
            // Find the player
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage(messages.get("player_not_online_error").replace("%player%", args[0]));
                return true;
            }
            
            // Get the amount to give, if any
            int amount = 1;
            if (args.length >= 2) {
                try {
                    amount = Integer.parseInt(args[1]);
                    // Zero or negative amounts end the command silently, with no message.
                    if (amount <= 0) {
                        return true;
                    }
                    // The amount is capped at 64, a single stack.
                    if (amount > 64) {
                        amount = 64;
                    }
                } catch (NumberFormatException e) {
                    sender.sendMessage(messages.get("not_an_integer_error").replace("%arg%", args[1]));
                    sender.sendMessage(messages.get("command_usage"));
                    return true;
                }
            }
            
            // Actually give the items
            ItemStack item = getMinerItem();
            // getMinerItem returns a clone, so setting the amount leaves the template item
            // unchanged.
            item.setAmount(amount);
            target.getInventory().addItem(item);
            
            String sendConfirmation = messages.get("miners_given_confirmation");
            sendConfirmation = sendConfirmation.replaceAll("%amount%", String.valueOf(amount));
            sendConfirmation = sendConfirmation.replaceAll("%player%", target.getName());
            sender.sendMessage(sendConfirmation);
            
            // When a player gives miners to themselves, they get only the sender confirmation.
            if (!sender.equals(target)) {
                String receiveConfirmation = messages.get("miners_received_confirmation");
                receiveConfirmation = receiveConfirmation.replaceAll("%amount%", String.valueOf(amount));
                receiveConfirmation = receiveConfirmation.replaceAll("%player%", target.getName());
                target.sendMessage(receiveConfirmation);
            }
            
            return true;
        }
        return true;
    }
    
    /**
     * Returns a copy of the miner item.
     * @return a new item stack containing the miner item
     */
    public ItemStack getMinerItem() {
        return minerItem.clone();
    }
    
    /**
     * Returns the displayname of the miner item.
     * @return the string displayed name of the miner item
     */
    public static String getMinerTag() {
        return minerName;
    }
    
    /**
     * Checks to see if a block is a miner based on its inventory title.
     * @param block the block to compare
     * @return true if the block is a miner, false otherwise
     */ 
    public static boolean isMiner(Block block) {
        // The type is checked first so that casting the state to Dispenser cannot fail.
        if (!(block.getType() == Material.DISPENSER)) {
            return false;
        }
        Dispenser dispenser = (Dispenser) block.getState();
        String title = dispenser.getInventory().getTitle();
        if (title != null && title.equals(minerName)) {
            return true;
        }
        return false;
    }
    
    private void init() {
        // Setup the config file
        reloadConfig();
        // This writes any keys missing from the user's config.yml from the bundled defaults.
        getConfig().options().copyDefaults(true);
        saveConfig();
        
        // Create the miner item
        minerItem = new ItemStack(Material.DISPENSER);
        ItemMeta meta = minerItem.getItemMeta();
        meta.setDisplayName(minerName);
        minerItem.setItemMeta(meta);
        
        // Load the language
        loadLanguage();
        
        // Is the crafting recipe enabled?
        loadCraftingRecipe();
        
        
        // Initialize the event listeners
        handler = new MinerHandler(this);
        PluginManager pluginManager = getServer().getPluginManager();
        // MinerEvents shares this handler, so miners added or removed by events are the ones the
        // task mines and stop() saves.
        pluginManager.registerEvents(new MinerEvents(this, handler), this);
    }
    
    private void loadCraftingRecipe() {
        if (!getConfig().getBoolean("crafting_recipe_enabled")) {
            return;
        }
        
        // This relies on minerItem having been built earlier in init.
        ShapedRecipe minerRecipe = new ShapedRecipe(getMinerItem());
        minerRecipe.shape("*=*", "o#o", "*T*");
        minerRecipe.setIngredient('*', Material.REDSTONE);
        minerRecipe.setIngredient('=', Material.IRON_TRAPDOOR);
        minerRecipe.setIngredient('o', Material.IRON_BLOCK);
        minerRecipe.setIngredient('#', Material.DISPENSER);
        minerRecipe.setIngredient('T', Material.IRON_PICKAXE);
        Bukkit.addRecipe(minerRecipe);
    }
    
    
    /**
     * Loads the language file and sets the plugin's messages map.
     */ 
    private void loadLanguage() {
        CustomConfig langFile = new CustomConfig("lang.yml", this.getDataFolder());
        langFile.getConfig().options().copyDefaults(true); 
        langFile.saveConfig();

        // The fallback code comes from the config defaults rather than the user's value, so it
        // always names the bundled language.
        Language lang = new Language(langFile.getConfig(), 
            getConfig().getString("language"),
            getConfig().getDefaults().getString("language"));
        // Load all language messages
        Set<String> languageKeys = langFile.getConfig().getDefaults().
            getConfigurationSection(lang.getDefaultEnglish()).getKeys(false);
        // The message keys are taken from the bundled default language section. Every default
        // message therefore gets an entry, while keys that exist only in a translation are
        // ignored.
        messages = new HashMap<String,String>();
        // Colour codes written with '&' in lang.yml are converted into chat colours here.
        for (String key : languageKeys) {
            messages.put(key, ChatColor.translateAlternateColorCodes('&', 
                lang.getMessage(key)));
        }       
    }
    

    
}
