/*
 * Boots an Ice communicator from the command line and config.server, publishes one ServerI, and
 * blocks until the communicator is shut down.
 */
package server;

import com.zeroc.Ice.Communicator;
import com.zeroc.Ice.ObjectAdapter;
import com.zeroc.Ice.Util;

/**
 * Starts the music server: one ServerI under the identity IServer, on the endpoints that
 * config.server gives the adapter Server.
 */
public class Server
{
    public static void main(String[] args)
    {
        // The try-with-resources destroys the communicator when waitForShutdown returns or when
        // any step throws.
        try(Communicator communicator = Util.initialize(args, "config.server"))
        {
            ObjectAdapter adapter = communicator.createObjectAdapter("Server");
            adapter.add(new ServerI(), Util.stringToIdentity("IServer"));
            adapter.activate();
            communicator.waitForShutdown();
        }
    }
}
