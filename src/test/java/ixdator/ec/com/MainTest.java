package ixdator.ec.com;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import org.bukkit.StandInServer;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

// Loads the plugin from target/classes through the stand-in server, into a temporary server folder.
public class MainTest {
    /**
     * Read on the HTTP server's thread at each request; the test that changes it sets it back to
     * 1.0 at its end.
     */
    static String reply = "1.0";
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    File plugins;
    File config;

    // The update check asks a loopback server, which answers `reply`, or an error status when it is null.
    @BeforeClass
    public static void updateServer() throws IOException {
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/", x -> {
            // A response length of 0 sends a chunked body of any size; a null reply gives status
            // 500 and no body.
            x.sendResponseHeaders(reply == null ? 500 : 200, 0);
            x.getResponseBody().write(reply == null ? new byte[0] : reply.getBytes());
            x.close();
        });
        web.start();
        // The factory can be set only once per JVM, hence @BeforeClass; https URLs go to the
        // loopback port with the same path and query, and returning null keeps the default handler
        // for every other protocol.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            protected URLConnection openConnection(URL u) throws IOException {
                return new URL("http", "127.0.0.1", web.getAddress().getPort(), u.getFile()).openConnection();
            }
        });
    }

    @Before
    public void start() throws IOException {
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        plugins = folder.newFolder("plugins");
        config = new File(plugins, "SocialLinks/config.yml");
    }

    @After
    public void stop() {
        StandInServer.stop();
    }

    main enable() throws Exception {
        return (main) StandInServer.load(new File("target/classes"), plugins);
    }

    String output() {
        String text = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return text;
    }

    static Map<String, Object> yaml(File file) throws IOException {
        return new Yaml().load(Files.readString(file.toPath()));
    }

    @Test
    public void enableWritesConfigAndKeepsOwnValues() throws Exception {
        enable();
        assertEquals("§b\n§b\n§6 ¡El plugin se ha activado con exito!\n§eby ExampleAuthor version 1.0\n§b\n§b\n", output());
        Map<String, Object> defaults = yaml(new File("target/classes/config.yml"));
        // Map equality ignores key order, so the written file must hold exactly the default keys
        // and values.
        assertEquals(defaults, yaml(config));
        StandInServer.stop();
        assertEquals("§7[§bSocialLinks§7] §6 ¡El plugin se ha desactivado correctamente!\n", output());
        Files.writeString(config.toPath(), "prefix: '&cOwn '\n");
        enable();
        defaults.put("prefix", "&cOwn ");
        assertEquals(defaults, yaml(config));
    }

    @Test
    public void joinGreetsWithLinesAndLinks() throws Exception {
        main plugin = enable();
        // The &b in the new query would be read as a colour code if the link were
        // colour-translated; the expected link below shows it unchanged.
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("/shop", "/?a=1&b=2"));
        plugin.reloadConfig();
        output();
        StandInServer.line("join Steve");
        assertEquals("[Steve] §8§m--------\n[Steve] §6» §eWelcome! §6«\n[Steve] §7◀ ▶ §b◉ §c❤ §9▋\n"
                + "[Steve] §7Our links:\n[Steve] \n[Steve] §aWEB §6SHOP §bTWITTER §9DISCORD\n"
                + "[Steve]   §aWEB  -> https://example.com | §7Website\n"
                + "[Steve]   §6SHOP  -> https://example.com/?a=1&b=2 | §7Shop\n"
                + "[Steve]   §bTWITTER  -> https://example.com/twitter | §7Twitter\n"
                + "[Steve]   §9DISCORD -> https://example.com/discord | §7Discord\n"
                + "[Steve] §fHave fun!\n[Steve] §8§m--------\n", output());
    }

    @Test
    public void commandShowsVersionReloadsAndChecksPermission() throws Exception {
        enable();
        StandInServer.line("join Steve op");
        StandInServer.line("join Alex");
        output();
        StandInServer.line("Steve /JoinSocialLinks");
        assertEquals("[Steve] §7[§bSocialLinks§7] §eThe version of the plugin is§7(1.0) \n", output());
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("&bSocialLinks", "&aNew"));
        StandInServer.line("Alex /JoinSocialLinks reload");
        StandInServer.line("JoinSocialLinks");
        StandInServer.line("Steve /JoinSocialLinks other");
        // Only Alex's refusal appears: the console command and Steve's unknown argument print
        // nothing, and the edited prefix is not yet in use.
        assertEquals("[Alex] §7[§bSocialLinks§7] §cYou do not have permission to use those commands!\n", output());
        StandInServer.line("Steve /JoinSocialLinks reload");
        StandInServer.line("Steve /JoinSocialLinks");
        // The reload reply still carries the old prefix; the new one shows from the next command
        // on.
        assertEquals("[Steve] §7[§bSocialLinks§7] §aThe plugin configuration has been relocated correctly\n"
                + "[Steve] §7[§aNew§7] §eThe version of the plugin is§7(1.0) \n", output());
    }

    @Test
    public void updateCheckNamesOnlyAnotherShortVersion() throws Exception {
        main plugin = enable();
        output();
        reply = "1.1";
        // Output is read right after the call, so the check has to finish before updateChecker
        // returns.
        plugin.updateChecker();
        assertEquals("§cHay una nueva versión disponible.. §e(§71.1§e)", output().split("\n")[0]);
        // Neither a reply equal to the running version 1.0 nor the eight-character 12345678 may
        // print anything.
        for (String quiet : new String[] {"1.0", "12345678"}) {
            reply = quiet;
            plugin.updateChecker();
            assertEquals("", output());
        }
        reply = null;
        plugin.updateChecker();
        assertEquals("§7[§bSocialLinks§7] §cError al comprobar la actualización.\n", output());
        reply = "1.0";
    }
}
