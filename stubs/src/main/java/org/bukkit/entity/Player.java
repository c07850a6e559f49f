// Stand-in for the Bukkit server API: a joined player; chat sent to it is printed as "[NAME] text".
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final boolean op;

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }

    /**
     * Every permission follows op status here; Bukkit also applies permission defaults and
     * attachments.
     */
    public boolean hasPermission(String permission) { return op; }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        public void sendMessage(BaseComponent... components) {
            Player.this.sendMessage(TextComponent.toPlainText(components));
            for (BaseComponent c : components) {
                Object hover = ((Text) c.getHoverEvent().getContents().get(0)).getValue();
                Player.this.sendMessage("  " + c.toPlainText() + " -> " + c.getClickEvent().getValue()
                        + " | " + TextComponent.toPlainText((BaseComponent[]) hover));
            }
        }
    }
}
