package me.braverio.srchat.common.api.io;

import java.util.List;

/**
 * A sub command of the srChat command system, held by the {@link CommandManager}.
 * <p>
 * It gives the tab complete and the actual code of the command.
 * <p>
 * How the actual code works is decided and made by the developer.
 */
public interface SubCommand {
    /**
     * args holds only the arguments after the sub command name.
     */
    void command(ChatUser chatUser, String[] args);

    String name();

    /**
     * Adds suggestions to tab; args excludes the sub command name.
     */
    void tabComplete(String[] args, ChatUser chatUser, List<String> tab);
}
