// Stand-in for GCM's HTTP send server (it can't be had here): it listens on 127.0.0.1 at a free
// port, refuses a post with no Authorization key (401) or whose body is not JSON with "data" (400),
// answers 200 with a fresh message id otherwise, and keeps each body it accepted in Messages.
package pushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PushServer
{
	public static final String SEND_PATH = "/gcm/send";
	public final BlockingQueue<JSONObject> Messages = new LinkedBlockingQueue<JSONObject>();
	private final HttpServer server;
	private long lastId;
	
	public PushServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(SEND_PATH, new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				int status = 200;
				String answer;
				String key = exchange.getRequestHeaders().getFirst("Authorization");
				if(!"POST".equals(exchange.getRequestMethod()))
				{
					status = 405;
					answer = "Method not allowed";
				}
				else if(key == null || !key.startsWith("key="))
				{
					status = 401;
					answer = "Unauthorized";
				}
				else
				{
					try
					{
						JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
						body.getJSONObject("data");
						Messages.add(body);
						answer = "{\"message_id\":" + (++lastId) + "}";
					}
					catch(Exception e)
					{
						status = 400;
						answer = "Bad request";
					}
				}
				byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(status, bytes.length);
				try(OutputStream out = exchange.getResponseBody())
				{
					out.write(bytes);
				}
			}
		});
		server.start();
	}
	
	public String Url()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + SEND_PATH;
	}
	
	public void Stop()
	{
		server.stop(0);
	}
}
