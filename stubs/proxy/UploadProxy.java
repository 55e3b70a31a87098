/*
 * Stand-in for the upload proxy that UploadTask posts to (a server that can't be had here).
 * A single-file program: java stubs/proxy/UploadProxy.java <port> <dir> [idle-seconds]
 *
 * An HTTP server on 127.0.0.1:<port> (0 picks a free port; the first line printed names it). A POST
 * of a multipart/form-data body (as MultipartHttpRequest sends it) is stored in a new folder
 * <dir>/upload-N: the file part under its file name, and the other parts in fields.properties
 * (java.util.Properties, UTF-8). It answers 200, or 400 with the reason as the status phrase when
 * the body has no file part ("Missing picture part") or no non-empty "user" field ("Missing user").
 * With idle-seconds it stops by itself after that long without a request.
 */

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class UploadProxy
{
    public static void main(String[] args) throws IOException
    {
        if (args.length < 2)
        {
            System.err.println("usage: java UploadProxy.java <port> <dir> [idle-seconds]");
            System.exit(2);
        }
        File dir = new File(args[1]);
        dir.mkdirs();
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"));
        if (args.length > 2)
        {
            server.setSoTimeout(Integer.parseInt(args[2]) * 1000);
        }
        System.out.println("UploadProxy listening on http://127.0.0.1:" + server.getLocalPort() + "/ storing in " + dir);
        System.out.flush();
        while (true)
        {
            Socket socket;
            try
            {
                socket = server.accept();
            }
            catch (SocketTimeoutException e)
            {
                System.out.println("UploadProxy idle, stopping");
                server.close();
                return;
            }
            try
            {
                handle(socket, dir);
            }
            catch (IOException e)
            {
                System.out.println("UploadProxy: " + e);
            }
            finally
            {
                socket.close();
            }
        }
    }

    private static void handle(Socket socket, File dir) throws IOException
    {
        socket.setSoTimeout(30000);
        InputStream in = socket.getInputStream();
        String requestLine = readLine(in);
        if (requestLine == null)
        {
            return;
        }
        Map<String, String> headers = new LinkedHashMap<String, String>();
        for (String line = readLine(in); line != null && line.length() > 0; line = readLine(in))
        {
            int colon = line.indexOf(':');
            if (colon > 0)
            {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        byte[] body = readBody(in, headers);
        OutputStream out = socket.getOutputStream();
        if (!requestLine.startsWith("POST "))
        {
            answer(out, 405, "Only POST");
            return;
        }
        String type = headers.get("content-type");
        String boundary = type == null ? null : parameter(type, "boundary");
        if (boundary == null)
        {
            answer(out, 400, "Not a multipart form");
            return;
        }
        Properties fields = new Properties();
        String fileName = null;
        byte[] file = null;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = all.indexOf(delimiter);
        while (at >= 0 && !all.startsWith(delimiter + "--", at))
        {
            int headStart = all.indexOf("\r\n", at) + 2;
            int headEnd = all.indexOf("\r\n\r\n", headStart);
            int next = all.indexOf("\r\n" + delimiter, headEnd);
            if (headStart < 2 || headEnd < 0 || next < 0)
            {
                break;
            }
            String disposition = null;
            for (String h : all.substring(headStart, headEnd).split("\r\n"))
            {
                if (h.toLowerCase(Locale.ROOT).startsWith("content-disposition:"))
                {
                    disposition = h;
                }
            }
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = disposition == null ? null : parameter(disposition, "name");
            String partFile = disposition == null ? null : parameter(disposition, "filename");
            if (partFile != null)
            {
                fileName = new File(partFile).getName();
                file = content;
            }
            else if (name != null)
            {
                fields.setProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
        if (file == null || fileName.length() == 0)
        {
            answer(out, 400, "Missing picture part");
            return;
        }
        if (fields.getProperty("user", "").length() == 0)
        {
            answer(out, 400, "Missing user");
            return;
        }
        File target = store(dir, fileName, file, fields);
        System.out.println("UploadProxy stored " + target + ": " + fileName + " (" + file.length + " bytes), fields " + fields.stringPropertyNames());
        System.out.flush();
        answer(out, 200, "OK");
    }

    private static synchronized File store(File dir, String fileName, byte[] file, Properties fields) throws IOException
    {
        int n = 1;
        while (new File(dir, "upload-" + n).exists())
        {
            n++;
        }
        File target = new File(dir, "upload-" + n + ".tmp");
        target.mkdirs();
        OutputStream f = new FileOutputStream(new File(target, fileName));
        try
        {
            f.write(file);
        }
        finally
        {
            f.close();
        }
        Writer w = new OutputStreamWriter(new FileOutputStream(new File(target, "fields.properties")), StandardCharsets.UTF_8);
        try
        {
            fields.store(w, "fields of the upload");
        }
        finally
        {
            w.close();
        }
        // Renamed when complete, so a reader never sees half an upload.
        File done = new File(dir, "upload-" + n);
        if (!target.renameTo(done))
        {
            throw new IOException("cannot rename " + target);
        }
        return done;
    }

    /** The value of name=value or name="value" in a header, or null. */
    private static String parameter(String header, String name)
    {
        for (String p : header.split(";"))
        {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith(name + "="))
            {
                String v = p.substring(name.length() + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\""))
                {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException
    {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding")))
        {
            for (int size = chunkSize(in); size > 0; size = chunkSize(in))
            {
                copy(in, body, size);
                readLine(in);
            }
            for (String line = readLine(in); line != null && line.length() > 0; line = readLine(in))
            {
            }
        }
        else if (headers.containsKey("content-length"))
        {
            copy(in, body, Integer.parseInt(headers.get("content-length")));
        }
        return body.toByteArray();
    }

    private static int chunkSize(InputStream in) throws IOException
    {
        String line = readLine(in);
        if (line == null)
        {
            return 0;
        }
        int semi = line.indexOf(';');
        return Integer.parseInt((semi >= 0 ? line.substring(0, semi) : line).trim(), 16);
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int length) throws IOException
    {
        byte[] buf = new byte[8192];
        while (length > 0)
        {
            int n = in.read(buf, 0, Math.min(buf.length, length));
            if (n < 0)
            {
                throw new IOException("body ends early");
            }
            out.write(buf, 0, n);
            length -= n;
        }
    }

    /** A line without its CR LF, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException
    {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n')
        {
            if (c != '\r')
            {
                line.write(c);
            }
        }
        if (c < 0 && line.size() == 0)
        {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void answer(OutputStream out, int code, String reason) throws IOException
    {
        if (code != 200)
        {
            System.out.println("UploadProxy answered " + code + " " + reason);
            System.out.flush();
        }
        byte[] text = (reason + "\n").getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + code + " " + reason + "\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: "
                + text.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(text);
        out.flush();
    }
}
