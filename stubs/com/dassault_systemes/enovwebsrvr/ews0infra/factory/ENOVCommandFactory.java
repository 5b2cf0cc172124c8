// Stand-in for the server's command factory: a command of the server stand-in for any name, none for null.
package com.dassault_systemes.enovwebsrvr.ews0infra.factory;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import server.Command;

public class ENOVCommandFactory {
    public static ENOVIClientCommand createClientCommand(String name, ENOVILogonToken token) {
        return name == null ? null : new Command(name);
    }
}
