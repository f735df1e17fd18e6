/*
 * Stand-in for the app's data host (https://www.appdata.example), which cannot be reached here.
 * A small HTTP server on loopback that serves the files of sample data under stubs/data:
 * each country's data.json (with {{base}} replaced by this server's own address), the day's
 * on-duty pharmacies built from a country's roster (pharmacies.json), catalog and store images,
 * the database tree read by the Firebase Realtime Database stand-in (/db/<path>.json), and it
 * takes the reports that the app POSTs (Catalog's click report).
 * The app is pointed at it by the system property "aktuel.url" (see Start).
 */
package com.sybetec.aktuel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataServer
{
    private final File root;
    private final HttpServer server;
    // Each POST that reached the server: "<path> <body>", oldest first.
    public final List<String> reports=Collections.synchronizedList(new ArrayList<>());

    public DataServer(File root) throws IOException
    {
        this.root=root;
        server=HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),0),0);
        server.createContext("/",this::handle);
    }

    /** Starts a server on a free loopback port over the given data folder. */
    public static DataServer start(File root) throws IOException
    {
        DataServer dataServer=new DataServer(root);
        dataServer.server.start();
        return dataServer;
    }

    public String baseUrl()
    {
        return "http://127.0.0.1:"+server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        try
        {
            String path=URLDecoder.decode(exchange.getRequestURI().getRawPath(),"UTF-8");
            if(path.contains("..")) { send(exchange,400,"text/plain","bad path".getBytes()); return; }
            if("POST".equals(exchange.getRequestMethod()))
            {
                reports.add(path+" "+new String(exchange.getRequestBody().readAllBytes(),StandardCharsets.UTF_8));
                send(exchange,200,"text/plain","OK".getBytes());
                return;
            }
            if(path.startsWith("/db/") && path.endsWith(".json"))
            {
                Object node=new JSONObject(read(new File(root,"db.json")));
                for(String part:path.substring(4,path.length()-5).split("/"))
                    node=node instanceof JSONObject ? ((JSONObject)node).opt(part) : null;
                send(exchange,200,"application/json",String.valueOf(node==null ? JSONObject.NULL : node).getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file=new File(root,path);
            if(path.endsWith("/pharmacy.json")) { send(exchange,200,"application/json",pharmacies(new File(file.getParentFile(),"pharmacies.json"))); return; }
            if(!file.isFile()) { send(exchange,404,"text/plain","not found".getBytes()); return; }
            if(path.endsWith(".json"))
                send(exchange,200,"application/json",read(file).replace("{{base}}",baseUrl()).getBytes(StandardCharsets.UTF_8));
            else
                send(exchange,200,path.endsWith(".mp4") ? "video/mp4" : "image/jpeg",Files.readAllBytes(file.toPath()));
        }
        catch(Exception e)
        {
            send(exchange,500,"text/plain",String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The roster lists each city's pharmacies with their district "c". On each day one pharmacy of
     * each district is on duty, in turn: the day's number picks it. The answer covers yesterday and
     * the next seven days under their "dd MM yyyy" dates.
     */
    private byte[] pharmacies(File rosterFile) throws Exception
    {
        JSONObject roster=new JSONObject(read(rosterFile));
        JSONObject answer=new JSONObject();
        SimpleDateFormat format=new SimpleDateFormat("dd MM yyyy",Locale.ENGLISH);
        long today=System.currentTimeMillis()/TimeUnit.DAYS.toMillis(1);
        for(long day=today-1;day<=today+7;day++)
        {
            JSONObject cities=new JSONObject();
            for(Iterator<String> names=roster.keys();names.hasNext();)
            {
                String city=names.next();
                JSONArray all=roster.getJSONArray(city), onDuty=new JSONArray();
                // the pharmacies of each district, in the roster's order
                Map<String,List<JSONObject>> districts=new LinkedHashMap<>();
                for(int i=0;i<all.length();i++)
                    districts.computeIfAbsent(all.getJSONObject(i).getString("c"),k -> new ArrayList<>()).add(all.getJSONObject(i));
                for(List<JSONObject> ofDistrict:districts.values()) onDuty.put(ofDistrict.get((int)(day%ofDistrict.size())));
                cities.put(city,onDuty);
            }
            answer.put(format.format(new Date(TimeUnit.DAYS.toMillis(day))),cities);
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String read(File file) throws IOException
    {
        return new String(Files.readAllBytes(file.toPath()),StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange,int code,String type,byte[] body) throws IOException
    {
        exchange.getResponseHeaders().set("Content-Type",type);
        exchange.sendResponseHeaders(code,body.length);
        try(OutputStream out=exchange.getResponseBody()) { out.write(body); }
    }
}
