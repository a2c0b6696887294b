/*
 * Runs the accept loop of DirectWebServer. It binds a listening socket, stores it on the server,
 * calls the status callback, starts discovery when appliedSecond is set, then hands each accepted
 * socket to the server's executor. The run value ties this task to one start of the server. The
 * loop ends once running is false or requestCount no longer equals that value.
 */
package app.storage;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class PreviewServerTask implements Runnable {
    public final DirectWebServer server;
    public final Function0<Unit> gate;
    public final long run;
    public final boolean self;

    public PreviewServerTask(DirectWebServer directWebServer, Function0<Unit> directLinkStatusUpdater, long run, boolean self) {
        this.server = directWebServer;
        this.gate = directLinkStatusUpdater;
        this.run = run;
        this.self = self;
    }

    @Override
    public final void run() {
        Object outcome;
        DirectWebServer directWebServer = this.server;
        Function0<Unit> directLinkStatusUpdater = this.gate;
        long currentRun = this.run;
        boolean loopbackOnly = this.self;
        try {
            ServerSocket serverSocket = new ServerSocket();
            try {
                // Set before bind, because SO_REUSEADDR only takes effect then; it lets a restart
                // rebind the port while old connections linger.
                serverSocket.setReuseAddress(true);
                // With self true, only the local device can connect; otherwise the socket listens
                // on every interface at port 8787, with a backlog of 16 pending connections.
                InetAddress address = loopbackOnly ? InetAddress.getByName("127.0.0.1") : InetAddress.getByName("0.0.0.0");
                serverSocket.bind(new InetSocketAddress(address, 8787), 16);
            } catch (Throwable th) {
                // Closes the unbound socket so a failed bind does not leave it open; the rethrow
                // reaches the outer catch.
                serverSocket.close();
                throw th;
            }
            directWebServer.serverSocket = serverSocket;
            // Invoked only after the bound socket has been stored on the server.
            directLinkStatusUpdater.invoke();
            if (directWebServer.appliedSecond) {
                directWebServer.threadPool.execute(new BroadcastDiscoveryTask(directWebServer, currentRun));
            }
            // Accept until stopped or superseded by a newer run
            while (true) {
                boolean running = directWebServer.running;
                outcome = Unit.INSTANCE;
                if (!running || directWebServer.requestCount.get() != currentRun) {
                    break;
                }
                Object accepted;
                try {
                    // Blocks, so the stop check above runs again only after a connection arrives
                    // or accept throws.
                    accepted = serverSocket.accept();
                } catch (Throwable th) {
                    accepted = ResultKt.createFailure(th);
                }
                if (accepted instanceof Result.Failure) {
                    // Any accept failure ends the loop normally, because outcome is still Unit at
                    // this point, and running is left unchanged.
                    accepted = null;
                }
                Socket socket = (Socket) accepted;
                if (socket == null) {
                    break;
                }
                try {
                    directWebServer.executor.execute(() -> directWebServer.handleClient(socket));
                } catch (Throwable th) {
                    outcome = ResultKt.createFailure(th);
                }
                // If the handoff throws, only that client's socket is closed and the loop keeps
                // accepting, since outcome is reset to Unit on the next pass.
                if (outcome instanceof Result.Failure) {
                    try {
                        socket.close();
                    } catch (Throwable th2) {
                        ResultKt.createFailure(th2);
                    }
                }
            }
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
        // running is cleared only when setup threw and this task still matches the current run, so
        // a task from an older run never stops a newer one.
        if (!(outcome instanceof Result.Failure) || directWebServer.requestCount.get() != currentRun) {
            return;
        }
        directWebServer.running = false;
    }
}
