/*
 * Drives the plug-in end to end: each test scripts console lines for CraftServer, captures
 * everything printed, and checks that text and the YAML files left under plugins/LoveCraft. run
 * puts START before every script, so both players are online and Alice holds three roses in slot
 * 0. Data outlives a run only in the plugins folder, which clean empties before each test.
 */
package obmevex.LoveCraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.junit.Before;
import org.junit.Test;

/**
 * Each test runs the stand-in server with the plug-in from target/classes, as the README's start
 * command does, on console lines. Alice is op; Bob is not.
 */
public class LoveCraftTest {

    static final String[] START = { "join Alice", "join Bob", "op Alice", "give Alice RED_ROSE 3" };
    // Alice adds the rose she holds, then buys one into slot 1 and holds it.
    static final String[] BUY = { "Alice /lovecraft add Rose 5", "money Alice 5", "Alice /lovecraft", "click Alice 0",
            "select Alice 1" };
    /**
     * A prefix of the printed shop with one flower: the rose with its price lore in slot 0, then
     * the start of slot 9's black pane (durability 15), whose line may go on.
     */
    static final String SHOP = "[Alice] opens \"Flowers 1/1\"\n  0: RED_ROSE:0 x1 [Price: 5.0]\n  9: STAINED_GLASS_PANE:15";
    static final String DENIED = "[LoveCraft] You don't have permission to do that.";
    static final String CONSOLE = "[Console] [LoveCraft] Only players can use this command.";

    /**
     * Empties plugins/ so that flowers and gift counts saved by an earlier test never carry over.
     */
    @Before
    public void clean() throws Exception {

        // Surefire runs in target/, so the server writes target/plugins.
        if (new File("plugins").exists())
            try (Stream<Path> files = Files.walk(new File("plugins").toPath())) {
                // Reverse order deletes children before their folders, since File.delete leaves a
                // non-empty folder in place.
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }

    }

    /** One run of the server: START, then the lines, then the end of input, which stops it. */
    static String run(String[]... lines) throws Exception {

        List<String> all = new ArrayList<>(Arrays.asList(START));
        for (String[] part : lines)
            all.addAll(Arrays.asList(part));
        // The server reads its console lines from System.in and prints to System.out; the finally
        // block restores both even when the server throws.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", all).getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            // The plug-in path is the folder Main was loaded from, e.g. target/classes, which must
            // hold plugin.yml.
            CraftServer.main(new String[] { Main.class.getProtectionDomain().getCodeSource().getLocation().getPath() });
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String text = printed.toString("UTF-8");
        // An exception thrown by the command executor, or a YAML file that fails to load, is
        // logged as SEVERE and fails the test, whatever else was printed.
        assertFalse(text, text.contains("[SEVERE]"));
        return text;

    }

    static String[] lines(String... lines) {
        return lines;
    }

    /** # stands for 0, 1, 2... */
    static String[] repeat(int times, String... lines) {

        List<String> all = new ArrayList<>();
        // e.g. repeat(2, "join G#", "money G# 1") gives join G0, money G0 1, join G1, money G1 1.
        for (int i = 0; i < times; i++)
            for (String line : lines)
                all.add(line.replace("#", String.valueOf(i)));
        return all.toArray(new String[0]);

    }

    /**
     * These are plain substring checks, so one text may span several printed lines joined by \n,
     * which must then be adjacent.
     */
    static void has(String out, String... texts) {
        for (String text : texts)
            assertTrue(text + " not in:\n" + out, out.contains(text));
    }

    static String file(String name) throws Exception {
        return new String(Files.readAllBytes(new File("plugins/LoveCraft/" + name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Derived the same way as the console players' UUIDs, so uuid("Bob") names the file kept for
     * Bob.
     */
    static String uuid(String player) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + player).getBytes(StandardCharsets.UTF_8)).toString();
    }

    @Test
    public void shopShowsEachFlowerWithItsPrice() throws Exception {

        String out = run(lines("Alice /lovecraft", "/lovecraft", "Alice /lovecraft add Rose 5", "Alice /lovecraft",
                "click Alice 1"));

        // The console's bare /lovecraft must print no tagged line (checked below), slot 17 is a
        // black pane named with one space, and clicking the empty slot 1 is cancelled.
        has(out, "[Alice] [LoveCraft] There are no flowers to buy yet.", SHOP, "17: STAINED_GLASS_PANE:15 x1 \" \"",
                "Alice clicks slot 1: cancelled");
        assertFalse(out.contains("[Console] [LoveCraft]"));

    }

    @Test
    public void addStoresTheHeldItemOnce() throws Exception {

        // Each line meets one check in turn: Bob lacks permission, the console is refused, a
        // missing price gives usage, empty slot 1 gives the empty-hand error, and abc is no
        // number, so nothing is added until the first Rose 5.
        String out = run(lines("Bob /lovecraft add Rose 5", "/lovecraft add Rose 5", "Alice /lovecraft add Rose",
                "select Alice 1", "Alice /lovecraft add Rose 5", "select Alice 0", "Alice /lovecraft add Rose abc",
                "Alice /lovecraft", "Alice /lovecraft add Rose 5", "Alice /lovecraft add Rose 6", "Alice /lovecraft"));

        // SHOP still shows Price: 5.0, so the refused add at 6 left the first price in place.
        has(out, "[Bob] " + DENIED, CONSOLE, "[Alice] [LoveCraft] /LoveCraft Add <Flower Name> <Price>",
                "[Alice] [LoveCraft] Hold the item the flower will be.", "[Alice] [LoveCraft] The price must be a number.",
                "[Alice] [LoveCraft] There are no flowers to buy yet.", "[Alice] [LoveCraft] The flower has been added.",
                "[Alice] [LoveCraft] A flower with that name already exists.", SHOP);

    }

    @Test
    public void removeDropsTheFlower() throws Exception {

        String out = run(lines("Alice /lovecraft add Rose 5", "Alice /lovecraft remove Tulip", "Alice /lovecraft remove",
                "Bob /lovecraft remove Rose", "Alice /lovecraft", "Alice /lovecraft remove Rose", "Alice /lovecraft"));

        has(out, "[Alice] [LoveCraft] There is no flower with that name.", "[Bob] " + DENIED,
                "[Alice] [LoveCraft] /LoveCraft Remove <Flower Name>", SHOP,
                "The flower has been removed.\n[Alice] [LoveCraft] There are no flowers to buy yet.");

    }

    @Test
    public void reloadWritesAndReadsBackEverything() throws Exception {

        String out = run(BUY, lines("rightclick Alice Bob", "Bob /lovecraft reload", "/lovecraft reload",
                "Alice /lovecraft", "Bob /lovecraft gifts"));

        has(out, "[Bob] " + DENIED);
        // Only text after the reload message is searched, so both menus must come from the
        // reloaded data.
        has(out.substring(out.indexOf("[Console] [LoveCraft] LoveCraft has been reloaded.")), SHOP,
                "  0: SKULL_ITEM:3 x1 \"Alice\" [Flowers:, - red_rose x1]");
        // As written again at stop.
        has(file("flowers.yml"), "Flower: Rose", "Price: 5.0");
        // Bob's file keys gift counts by the giver's UUID, then by flower name.
        has(file("players/" + uuid("Bob") + ".yml"), uuid("Alice") + ":\n  Rose: 1");

    }

    @Test
    public void helpListsTheSubcommandsAndTheVersion() throws Exception {

        has(run(lines("Alice /lovecraft what")), "[Alice] [LoveCraft]  1.0\n[Alice]     - LoveCraft\n", "- LoveCraft Gifts");

    }

    @Test
    public void buyTakesThePriceAndGivesTheFlowerOnly() throws Exception {

        // Bob has 4, short of 5; adding 16 makes 20; the buy leaves 15; adding 10 makes 25; with
        // 36 stones filling his inventory, the last buy is refused and 25 stays.
        String out = run(lines("Alice /lovecraft add Rose 5", "money Bob 4", "Bob /lovecraft", "click Bob 0", "money Bob 16",
                "click Bob 0", "money Bob", "inv Bob", "rightclick Bob Alice", "money Bob 10"),
                repeat(36, "give Bob STONE"), lines("click Bob 0", "money Bob"));

        // The line ends right after x1, so the bought rose carries no name or price lore.
        has(out, "[Bob] [LoveCraft] You don't have enough money.\nBob clicks slot 0: cancelled\n[Console] Bob has 20.0",
                "Bob clicks slot 0: cancelled\n[Console] Bob has 15.0\nBob's inventory\n  0: RED_ROSE:0 x1\n",
                "[Alice] ACTION_BAR: Bob has gift you a flower!",
                "[Bob] [LoveCraft] Your inventory is full.\nBob clicks slot 0: cancelled\n[Console] Bob has 25.0");

    }

    @Test
    public void pagesTurnAtTheArrows() throws Exception {

        // Each pass adds RoseN at price 1, then a new player GN gets 1, buys slot 0 and gives it
        // to Bob, leaving Bob with ten givers.
        String out = run(repeat(10, "Alice /lovecraft add Rose# 1", "join G#", "money G# 1", "G# /lovecraft",
                "click G# 0", "rightclick G# Bob"), lines("Alice /lovecraft", "click Alice 12", "click Alice 17",
                "click Alice 9", "Bob /lovecraft gifts", "click Bob 17", "click Bob 9"));

        // There is one part before the first menu plus one per menu, so 4 means three opens: slot
        // 12 opens nothing, 17 turns to page 2 and 9 goes back to page 1.
        String[] shop = out.split("\\[Alice\\] opens ");
        assertEquals(4, shop.length);
        has(shop[1], "\"Flowers 1/2\"", "17: STAINED_GLASS_PANE:5 x1 \"RIGHT >>\"");
        has(shop[2], "\"Flowers 2/2\"", "9: STAINED_GLASS_PANE:5 x1 \"<< LEFT\"");
        has(shop[3], "\"Flowers 1/2\"");
        has(out, "[Bob] opens \"Gifts 1/2\"", "[Bob] opens \"Gifts 2/2\"", "Bob clicks slot 9: cancelled");

    }

    @Test
    public void rightClickGivesOneFlower() throws Exception {

        String out = run(BUY, lines("rightclick Alice Bob", "inv Alice", "select Alice 0", "rightclick Alice Bob",
                "inv Alice"));

        // Hearts show at Bob (x 1) and then Alice (x 0), with y 65.8 being 64 plus the height 1.8;
        // slot 1's bought rose is gone, and the later right-click with plain roses prints nothing.
        assertTrue(out, out.endsWith("[world] 1 HEART at 1.0 65.8 0.0\n[world] 1 HEART at 0.0 65.8 0.0\n"
                + "[Bob] ACTION_BAR: Alice has gift you a flower!\nAlice's inventory\n  0: RED_ROSE:0 x3\n"
                + "Alice's inventory\n  0: RED_ROSE:0 x3\n"));

    }

    @Test
    public void giftsMenuListsGiversAndCounts() throws Exception {

        // Alice buys a named Sun and a rose into slots 2 and 3, and gives both to Bob.
        String out = run(lines("give Alice YELLOW_FLOWER 1 0 Sun", "select Alice 1", "Alice /lovecraft add Sun 1",
                "select Alice 0", "Alice /lovecraft add Rose 1", "money Alice 2", "Alice /lovecraft", "click Alice 0",
                "click Alice 1", "select Alice 2", "rightclick Alice Bob", "select Alice 3", "rightclick Alice Bob",
                "Bob /lovecraft gifts", "click Bob 1", "Alice /lovecraft gifts", "/lovecraft gifts"));

        // The unnamed rose is listed by its material, red_rose, and the named flower by its name,
        // Sun.
        has(out, "[Bob] opens \"Gifts 1/1\"\n  0: SKULL_ITEM:3 x1 \"Alice\" [Flowers:, ", " - red_rose x1", " - Sun x1",
                "[Alice] [LoveCraft] Nobody has given you a flower yet.", CONSOLE,
                "Bob clicks slot 1: cancelled");

    }

    @Test
    public void flowersCannotBeUsed() throws Exception {

        // Only the bought rose's use is cancelled; using the plain roses in slot 0 must print
        // nothing.
        assertTrue(run(BUY, lines("use Alice", "select Alice 0", "use Alice")).endsWith("Alice uses RED_ROSE: cancelled\n"));

    }

    @Test
    public void giftsAndFlowersOutliveTheServer() throws Exception {

        run(BUY, lines("rightclick Alice Bob", "quit Bob"));
        has(file("players/" + uuid("Bob") + ".yml"), uuid("Alice") + ":\n  Rose: 1");

        has(run(lines("Bob /lovecraft gifts", "Alice /lovecraft")), SHOP,
                "[Bob] opens \"Gifts 1/1\"\n  0: SKULL_ITEM:3 x1 \"Alice\" [Flowers:, - red_rose x1]");

    }

    @Test
    public void giftsMenuOpensOnceAReceivedFlowerIsRemoved() throws Exception {

        // Bob is offline at the first removal, so his file keeps the rose, and online at the second.
        has(run(BUY, lines("rightclick Alice Bob", "quit Bob", "Alice /lovecraft remove Rose", "join Bob",
                "Bob /lovecraft gifts", "select Alice 0", "Alice /lovecraft add Rose 5", "Alice /lovecraft remove Rose",
                "quit Bob")), "[Bob] opens \"Gifts 1/1\"\n  0: SKULL_ITEM:3 x1 \"Alice\" [Flowers:]");
        // The file as last saved must not list Rose at all.
        assertFalse(file("players/" + uuid("Bob") + ".yml").contains("Rose"));

    }

}
