package me.braverio.srchat.common.api.channel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

import me.braverio.srchat.common.api.SrChat;

import org.yaml.snakeyaml.Yaml;

/**
 * This class loads all the chat channels.
 */
public final  class ChannelLoader {

    private final File dir;

    /**
     * Constructor for the ChannelLoader.
     *
     * @param dir The directory that holds .yml files of different chat channels.
     */
    public ChannelLoader(File dir) {
        // Writes the default channel file only when the directory is created here, which requires
        // SrChat to hold a registered API by then.
        if (!dir.exists()) {
            dir.mkdirs();
            this.saveDefaultChannelConfig();
        }
        this.dir = dir;
    }

    /**
     * Method to load all files of different channels used by default and custom files.
     *
     * @throws IOException Exception thrown when a channel file can't be read
     */
    public void loadFiles() throws IOException {
        // listFiles returns null if dir is not a readable directory, and the length check would
        // then throw.
        File[] ymlFiles = this.dir.listFiles((parent, name) -> name.endsWith(".yml"));
        if (ymlFiles.length <= 0) {
            return;
        }
        for (File ymlFile : ymlFiles) {
            this.loadFile(ymlFile);
        }
    }

    /**
     * Turns any .yml file into a single channel
     *
     * @param file to load channel from.
     * @throws IOException Exception thrown when the file can't be read
     */
    private void loadFile(File file) throws IOException {
        if (!file.getName().endsWith(".yml")) {
            throw new IllegalArgumentException("The file isn't extended by .yml");
        }
        Yaml yaml = new Yaml();
        Map<String, Object> yml;
        try (FileInputStream in = new FileInputStream(file)) {
            yml = yaml.load(in);
        }
        // Each file must contain "name", "radius" as a floating value and "log" as a boolean. An
        // integer radius such as 50 fails the Double cast, and a missing "log" fails on unboxing.
        new Channel((String) yml.get("name"),
                (Double) yml.get("radius"),
                ChannelLoader.colouredOrEmpty((String) yml.get("prefix")),
                ChannelLoader.colouredOrEmpty((String) yml.get("suffix")),
                (Boolean) yml.get("log"));
    }

    /**
     * Simple util (-method) that returns and translates a message string.
     *
     * @param string to get message from
     * @return message in string format with existing colours.
     */
    private static String colouredOrEmpty(String string) {
        if (string == null) {
            return "";
        }
        // Turns '&' colour codes into the '§' form, so "&aHi" becomes "§aHi".
        return string.replace('&', '§');
    }

    /**
     * Method to copy the default channel file into the channel directory.
     */
    private void saveDefaultChannelConfig() {
        SrChat.getApi().getPlugin().saveDefaultResource("channels/channel.yml");
    }
}
