/*
 * Holds fixed message strings that are read straight from their fields, plus applyPrefix, which
 * puts a bracketed LoveCraft tag in front of any one of them.
 */
package obmevex.LoveCraft;

/**
 * Texts sent to players and the console, with § colour codes.
 */
public class Messages {

    String nogifts = "§cNobody has given you a flower yet.";
    String consoledenied = "§cOnly players can use this command.";
    String floweradded = "§aThe flower has been added.";
    String notanumber = "§cThe price must be a number.";
    String floweralreadyexists = "§cA flower with that name already exists.";
    String emptyhand = "§cHold the item the flower will be.";
    String nopermission = "§cYou don't have permission to do that.";
    String flowerremoved = "§aThe flower has been removed.";
    String flowernotexists = "§cThere is no flower with that name.";
    String reload = "§aLoveCraft has been reloaded.";
    String noflowers = "§cThere are no flowers to buy yet.";
    String inventoryfull = "§cYour inventory is full.";
    String notenoughmoney = "§cYou don't have enough money.";

    /**
     * The message follows §7, so a message's own leading code such as §c overrides the grey; with
     * colours stripped, nogifts prints as "[LoveCraft] Nobody has given you a flower yet."
     */
    public String applyPrefix(String message) {

        return "§8[§dLoveCraft§8] §7" + message;

    }

}
