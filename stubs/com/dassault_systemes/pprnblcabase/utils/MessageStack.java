// Stand-in for the dialog framework's message stack: the messages of a session, that the host shows.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import server.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class MessageStack {
    private static final Map<CATSession, List<String>> MESSAGES = new WeakHashMap<>();

    public static void pushErrorMessage(String catalog, String key, CATSession session) {
        getMessages(session).add("ERROR " + catalog + "/" + key);
    }

    public static void pushMessages(ENOVIClientCommand command, CATSession session) {
        if (command instanceof Command) {
            getMessages(session).addAll(((Command) command).getMessages());
        }
    }

    public static synchronized List<String> getMessages(CATSession session) {
        return MESSAGES.computeIfAbsent(session, s -> new ArrayList<>());
    }
}
