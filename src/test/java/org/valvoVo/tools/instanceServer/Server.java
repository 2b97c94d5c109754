package org.valvoVo.tools.instanceServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.valvoVo.kernel.ALProcess;
import org.valvoVo.kernel.Group;
import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.KernelPersistenceManager;
import org.valvoVo.kernel.Model;

/**
 * Test helper: stores instances through the kernel and talks to the server on loopback.
 */
public class Server {

	/** A process that runs until it is stopped. */
	public static class Ticker extends ALProcess {
		public Ticker() {
			super("Ticker");
		}

		protected void run() {
			while (!stopRequested()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/** Stores an instance of the given name whose one group holds a Ticker. */
	public static void store(String name) {
		Instance instance = new Instance(new Model(name, null), name);
		Group group = new Group();
		group.setName("Group");
		group.getProcesses().add(new Ticker());
		instance.getGroups().add(group);
		KernelPersistenceManager.getDefault().saveInstance(instance);
	}

	/** Starts the server as its main does, once port 40000 is known to be free for it. */
	public static void start(String... args) throws Exception {
		new ServerSocket(40000).close();
		InstanceServer.main(args);
	}

	public static Socket connect() throws Exception {
		for (int i = 0; ; i++) {
			try {
				return new Socket("127.0.0.1", 40000);
			} catch (Exception e) {
				if (i == 100) {
					throw e;
				}
				Thread.sleep(50);
			}
		}
	}

	/** Sends the lines, then quit; returns every line the server answered, the greeting first. */
	public static List<String> talk(String... lines) throws Exception {
		Socket socket = connect();
		try {
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
			for (String line : lines) {
				out.println(line);
			}
			out.println("quit");
			return readAll(socket);
		} finally {
			socket.close();
		}
	}

	public static List<String> readAll(Socket socket) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		List<String> answer = new ArrayList<String>();
		for (String line; (line = in.readLine()) != null; ) {
			answer.add(line);
		}
		return answer;
	}
}
