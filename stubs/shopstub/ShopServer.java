package shopstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

/**
 * Stand-in for the shop's HTTP and HTTPS servers (none can be reached here): listens on 127.0.0.1,
 * ports 80 and 443, and answers each request with a document from a data folder, found by the
 * request's host and path:
 * <ul>
 * <li>{@code <data>/<host><path>}, also tried with {@code .json}, {@code .xml}, {@code .png},
 * {@code .jpg} appended;</li>
 * <li>where that is a folder, {@code <folder>/<name>=<value>} (same endings) for the first request
 * parameter (query string, then form body or the elements of an XML body, in order) that has such a file, else
 * {@code <folder>/index}; a document {@code <folder>/<name>=each} answers a list: its line
 * {@code <name>=each} becomes the documents {@code <name>=<value>} of the request's values of name;</li>
 * <li>else 404.</li>
 * </ul>
 * A file {@code <document>.headers} beside a document holds headers sent with it, one
 * {@code Name: value} a line (e.g. {@code Set-Cookie: ...}).
 * Nothing else is built in code: a cart's document {@code cartInfo=each} is filled from the cart the
 * request carries (see {@link #cart}), a group-buy sign-up's place is counted (see {@link #signUp}), and the
 * submitted order states the last settlement answered (see
 * {@link #order}). The data folder is the system property {@code shop.server.data}
 * (read at each request), default {@code stubs/server} of the project. HTTPS uses the key store
 * {@code stubs/shop-server.p12} (property {@code shop.server.keystore}), which the runs also trust.
 * Each request is printed with what it was answered.
 * <p>
 * The pay hosts ({@code paysdkapp...}) speak the wallet SDK's protocol: the request's {@code data} is
 * RSA-encrypted with the stand-in's key pair ({@code stubs/pay-server.key}, {@code .pub}; the public key
 * goes to the app as the system property {@code paysdk.publicKey}) and carries {@code clientKey}, or is
 * encrypted with that client key (PBEWithMD5AndDES) in the later requests; its fields are looked up
 * after the request's own parameters. A document's {@code data} object is sent encrypted with the
 * client key, as the SDK reads it.
 */
public final class ShopServer {

    private static final String[] ENDINGS = {"", ".json", ".xml", ".png", ".jpg"};

    /** The client key the wallet SDK sent with its last prepare. */
    private static volatile String clientKey;

    /** The last settlement answered and the last order submitted: goods' price, discount, sum. */
    private static volatile String[] settlement, order;

    /** The group-buy sign-ups taken in this JVM, by group. */
    private static final Map<String, Integer> signUps = new ConcurrentHashMap<>();

    private ShopServer() {
    }

    /** Starts the servers once per JVM (a second call, from any class loader, does nothing). */
    public static synchronized void start() throws Exception {
        if (System.getProperty("shop.server.started") != null) {
            return;
        }
        InetAddress local = InetAddress.getByName("127.0.0.1");
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(local, port("shop.server.port", 80)), 50);
        } catch (BindException e) {
            throw new IllegalStateException("port 80 is taken: is another test JVM running (see README)?", e);
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, port("shop.server.sslPort", 443)), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", ShopServer::answer);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "shop-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        System.setProperty("shop.server.started", "true");
        if (System.getProperty("paysdk.publicKey") == null) {
            System.setProperty("paysdk.publicKey", pem("stubs/pay-server.pub"));
        }
        System.out.println("[shop] serving " + dataFolder() + " on 127.0.0.1:" + http.getAddress().getPort()
                + " (http) and :" + https.getAddress().getPort() + " (https)");
    }

    /** The data folder documents are read from now. */
    public static File dataFolder() {
        String data = System.getProperty("shop.server.data");
        return data != null ? new File(data) : new File(projectDir(), "stubs/server");
    }

    private static File projectDir() {
        return new File(System.getProperty("basedir", System.getProperty("user.dir")));
    }

    private static int port(String property, int port) {
        return Integer.parseInt(System.getProperty(property, String.valueOf(port)));
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("shop.server.keystore",
                new File(projectDir(), "stubs/shop-server.p12").getPath());
        char[] password = System.getProperty("shop.server.keystorePassword", "changeit").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = exchange.getLocalAddress().getAddress().getHostAddress();
            }
            host = host.replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            List<String[]> params = new ArrayList<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            } else if (body.length > 0 && type.startsWith("text/xml")) {
                java.util.regex.Matcher field = java.util.regex.Pattern.compile("<(\\w+)>([^<]*)</\\1>")
                        .matcher(new String(body, StandardCharsets.UTF_8));
                while (field.find()) {
                    params.add(new String[] {field.group(1), field.group(2)});
                }
            }
            boolean pay = host.startsWith("paysdkapp");
            if (pay) {
                payFields(params);
            }
            File document = find(new File(dataFolder(), host + path), params);
            StringBuilder line = new StringBuilder("[shop] ").append(exchange.getRequestMethod()).append(' ')
                    .append(exchange instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://")
                    .append(host).append(path);
            for (String[] p : params) {
                line.append(p == params.get(0) ? " ? " : " & ").append(p[0]).append('=').append(shorten(p[1]));
            }
            if (document == null) {
                System.out.println(line.append(" -> 404"));
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] content = order(document, cart(document, params, each(document, params, Files.readAllBytes(document.toPath()))));
            if (pay) {
                content = payAnswer(content);
            }
            content = signUp(document, params, content);
            System.out.println(line.append(" -> ").append(dataFolder().toPath().relativize(document.toPath())));
            exchange.getResponseHeaders().set("Content-Type", contentType(document.getName(), content));
            File headers = new File(document.getPath() + ".headers");
            if (headers.isFile()) {
                for (String header : Files.readAllLines(headers.toPath(), StandardCharsets.UTF_8)) {
                    int colon = header.indexOf(':');
                    if (colon > 0) {
                        exchange.getResponseHeaders().add(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
                    }
                }
            }
            exchange.sendResponseHeaders(200, content.length == 0 ? -1 : content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        } catch (RuntimeException | IOException e) {
            System.out.println("[shop] " + exchange.getRequestURI() + " failed: " + e);
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** The document for a path: the file itself, or in a folder the first parameter's, else index. */
    private static File find(File base, List<String[]> params) {
        File file = withEnding(base);
        if (file != null || !base.isDirectory()) {
            return file;
        }
        for (String[] p : params) {
            if (p[1].indexOf('/') < 0 && !p[1].isEmpty()) {
                File list = withEnding(new File(base, p[0] + "=each"));
                if (list != null) {
                    return list;
                }
                File named = withEnding(new File(base, p[0] + "=" + p[1]));
                if (named != null) {
                    return named;
                }
            }
        }
        return withEnding(new File(base, "index"));
    }

    /**
     * A list's document {@code <name>=each}: its line {@code <name>=each} becomes the documents
     * {@code <name>=<value>} beside it of the request's values of name, in the request's order.
     */
    private static byte[] each(File document, List<String[]> params, byte[] content) throws IOException {
        String name = document.getName().replaceFirst("=each(\\.\\w+)?$", "");
        if (name.equals(document.getName())) {
            return content;
        }
        StringBuilder items = new StringBuilder();
        for (String[] p : params) {
            File item = p[0].equals(name) && !p[1].equals("each") && p[1].indexOf('/') < 0
                    ? withEnding(new File(document.getParentFile(), name + "=" + p[1])) : null;
            if (item != null) {
                items.append(new String(Files.readAllBytes(item.toPath()), StandardCharsets.UTF_8));
            }
        }
        return new String(content, StandardCharsets.UTF_8).replace(name + "=each\n", items).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A cart's document {@code cartInfo=each}: the request's cartInfo (the app's cart: items with productId,
     * supplierCode, quantity, cityId, special, flag = ticked) becomes its rows, in the cart's order, each the
     * product's document {@code cart/productId=<id>} of the folder above (its city, else the item's) with the
     * item's quantity, tick and special; rows with a supplierCode go to that shop's entry of cShopList (its
     * cShopName), the others to itemList. productAllPrice is price x quantity over the ticked rows,
     * totalDiscount their documents' discount, userPayAllPrice the difference. A request without
     * supportCheck=1 (the settlement) gets the ticked rows only. A product without a document is an unticked
     * row whose errorDesc says it is off sale.
     */
    private static byte[] cart(File document, List<String[]> params, byte[] content) throws IOException {
        if (!document.getName().startsWith("cartInfo=each")) {
            return content;
        }
        JSONObject answer = JSON.parseObject(new String(content, StandardCharsets.UTF_8), Feature.OrderedField);
        JSONArray items = new JSONArray();
        Map<String, JSONObject> shops = new LinkedHashMap<>();
        boolean settle = true;
        BigDecimal all = BigDecimal.ZERO;
        BigDecimal discount = BigDecimal.ZERO;
        for (String[] p : params) {
            settle &= !(p[0].equals("supportCheck") && p[1].equals("1"));
        }
        for (String[] p : params) {
            JSONArray cart = p[0].equals("cartInfo") ? JSON.parseObject(p[1]).getJSONArray("items") : null;
            for (int i = 0; cart != null && i < cart.size(); i++) {
                JSONObject item = cart.getJSONObject(i);
                File product = withEnding(new File(document.getParentFile().getParentFile(),
                        "cart/productId=" + item.getString("productId")));
                JSONObject row = product != null
                        ? JSON.parseObject(new String(Files.readAllBytes(product.toPath()), StandardCharsets.UTF_8), Feature.OrderedField)
                        : new JSONObject(true).fluentPut("packageType", "NORMALPRODUCT").fluentPut("productName", "")
                                .fluentPut("partNumber", "").fluentPut("itemPrice", "0.00").fluentPut("cityName", "")
                                .fluentPut("errorDesc", "商品已下架");
                boolean ticked = product != null && "1".equals(item.getString("flag"));
                row.put("catentryId", item.getString("productId"));
                row.put("orderItemId", String.valueOf(i + 1));
                row.put("quantity", item.getString("quantity"));
                row.putIfAbsent("cityId", item.getString("cityId"));
                row.put("special", item.getString("special"));
                row.put("isChecked", ticked ? "1" : "0");
                if (ticked) {
                    all = all.add(row.getBigDecimal("itemPrice").multiply(new BigDecimal(item.getString("quantity"))));
                    discount = discount.add(row.containsKey("discount") ? row.getBigDecimal("discount") : BigDecimal.ZERO);
                } else if (settle) {
                    continue;
                }
                String shop = row.getString("supplierCode");
                if (shop == null || shop.isEmpty()) {
                    items.add(row);
                } else {
                    shops.computeIfAbsent(shop, code -> new JSONObject(true).fluentPut("supplierCode", code)
                            .fluentPut("cShopName", row.getString("cShopName")).fluentPut("shipPrice", "0.00")
                            .fluentPut("itemList", new JSONArray())).getJSONArray("itemList").add(row);
                }
            }
        }
        answer.put("productAllPrice", all.setScale(2).toPlainString());
        answer.put("totalDiscount", discount.setScale(2).toPlainString());
        answer.put("userPayAllPrice", all.subtract(discount).setScale(2).toPlainString());
        answer.put("itemList", items);
        answer.put("cShopList", new ArrayList<>(shops.values()));
        return answer.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A group-buy sign-up's document {@code grppurid=each} (of {@code imageCode.htm}): its message, the buyer's
     * place, is the group's subscribeAmount in the group-buy list ({@code SNiPhoneGroupPurchaseView}'s document)
     * plus the sign-ups taken for that group before, plus this one. A group not in the list fails.
     */
    private static byte[] signUp(File document, List<String[]> params, byte[] content) throws IOException {
        if (!document.getName().startsWith("grppurid=each")) {
            return content;
        }
        File list = withEnding(new File(dataFolder(), "www.mall.example/webapp/wcs/stores/servlet/SNiPhoneGroupPurchaseView/index"));
        JSONArray groups = JSON.parseObject(new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8))
                .getJSONArray("GroupPurchaseList");
        for (int i = 0; i < groups.size(); i++) {
            String id = groups.getJSONObject(i).getString("grppur_id");
            for (String[] p : params) {
                if (p[0].equals("grppurid") && p[1].equals(id)) {
                    JSONObject answer = JSON.parseObject(new String(content, StandardCharsets.UTF_8), Feature.OrderedField);
                    answer.put("message", String.valueOf(groups.getJSONObject(i).getIntValue("subscribeAmount")
                            + signUps.merge(id, 1, Integer::sum)));
                    return answer.toJSONString().getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        throw new IllegalArgumentException("the sign-up's group is not in the group-buy list");
    }

    /**
     * The shop keeps the settlement it answered last (a document of {@code SNMobileShoppingCartSync}: the cart's,
     * or a direct buy's): its productAllPrice, totalDiscount and userPayAllPrice. The order submit's document
     * ({@code SNMobileSubmitOrderpp}) then answers them as its productPrice, orderDiscount and shouldPay, and the
     * pay submits' documents ({@code SNMobilePaySubmitpp/}) state that order's sum in fen (a form's
     * {@code orderAmount}, UnionPay's {@code merchantOrderAmt}), as do the pay server's answers for the order
     * ({@code auth/authentication.do/orderInfo=No.<order>}: its {@code orderInfo.totalFee}, the part the document's
     * balance covers as {@code eppAccountStamp.checked} and the rest, the bank card's, as {@code qpayStamp.checked}).
     * Before any settlement the documents answer as they are.
     */
    private static byte[] order(File document, byte[] content) {
        String folder = document.getParentFile().getName();
        if (folder.equals("SNMobileShoppingCartSync")) {
            JSONObject settled = JSON.parseObject(new String(content, StandardCharsets.UTF_8));
            settlement = new String[] {settled.getString("productAllPrice"), settled.getString("totalDiscount"),
                    settled.getString("userPayAllPrice")};
        } else if (document.getName().startsWith("SNMobileSubmitOrderpp") && settlement != null) {
            order = settlement;
            JSONObject answer = JSON.parseObject(new String(content, StandardCharsets.UTF_8), Feature.OrderedField);
            answer.put("productPrice", order[0]);
            answer.put("orderDiscount", order[1]);
            answer.put("shouldPay", order[2]);
            return answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        } else if (folder.equals("authentication.do") && order != null) {
            JSONObject answer = JSON.parseObject(new String(content, StandardCharsets.UTF_8), Feature.OrderedField);
            JSONObject data = answer.getJSONObject("data");
            long fen = new BigDecimal(order[2]).movePointRight(2).longValue();
            long byBalance = Math.min(data.getJSONObject("eppAccountStamp").getLongValue("balance"), fen);
            data.getJSONObject("orderInfo").put("totalFee", String.valueOf(fen));
            data.getJSONObject("eppAccountStamp").put("checked", String.valueOf(byBalance));
            data.getJSONObject("qpayStamp").put("checked", String.valueOf(fen - byBalance));
            return answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        } else if (folder.equals("SNMobilePaySubmitpp") && order != null) {
            String fen = new BigDecimal(order[2]).movePointRight(2).setScale(0).toPlainString();
            return new String(content, StandardCharsets.UTF_8).replaceAll("(orderAmount&quot; value=&quot;|<merchantOrderAmt>)\\d+",
                    "$1" + fen).getBytes(StandardCharsets.UTF_8);
        }
        return content;
    }

    private static File withEnding(File base) {
        for (String ending : ENDINGS) {
            File file = new File(base.getPath() + ending);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private static String contentType(String name, byte[] content) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".json")) {
            return "application/json;charset=UTF-8";
        } else if (lower.endsWith(".xml")) {
            return "text/xml;charset=UTF-8";
        } else if (lower.endsWith(".html")) {
            return "text/html;charset=UTF-8";
        }
        int first = 0;
        while (first < content.length && Character.isWhitespace(content[first])) {
            first++;
        }
        char c = first < content.length ? (char) content[first] : ' ';
        return c == '{' || c == '[' ? "application/json;charset=UTF-8"
                : c == '<' ? "text/xml;charset=UTF-8" : "text/plain;charset=UTF-8";
    }

    private static void parse(String query, List<String[]> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.add(new String[] {URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8")});
            } catch (IllegalArgumentException | IOException e) {
                params.add(new String[] {name, value});
            }
        }
    }

    /** The key file's Base64 body (PEM without its armour lines). */
    private static String pem(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(projectDir(), name).toPath()), StandardCharsets.US_ASCII);
        return text.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
    }

    /** Adds the fields of the pay request's data to the parameters; a prepare's clientKey is kept. */
    private static void payFields(List<String[]> params) {
        String data = null;
        for (String[] p : params) {
            if (p[0].equals("data")) {
                data = p[1];
            }
        }
        if (data == null || data.isEmpty()) {
            return;
        }
        try {
            String text;
            if (data.matches("[0-9A-F]+") && clientKey != null) {
                text = new String(pbe(Cipher.DECRYPT_MODE, clientKey, hex(data)), StandardCharsets.UTF_8);
            } else {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                        new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem("stubs/pay-server.key")))));
                byte[] in = Base64.getDecoder().decode(data);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (int i = 0; i < in.length; i += 256) {
                    out.write(rsa.doFinal(in, i, Math.min(256, in.length - i)));
                }
                text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
            for (Map.Entry<String, Object> field : JSON.parseObject(text, Feature.OrderedField).entrySet()) {
                if (!(field.getValue() instanceof Map) && !(field.getValue() instanceof List)) {
                    params.add(new String[] {field.getKey(), String.valueOf(field.getValue())});
                }
                if (field.getKey().equals("clientKey")) {
                    clientKey = String.valueOf(field.getValue());
                }
            }
        } catch (Exception e) {
            System.out.println("[shop] the pay request's data does not decrypt: " + e);
        }
    }

    /** The document with its data object encrypted with the client key (hex of PBEWithMD5AndDES). */
    private static byte[] payAnswer(byte[] content) throws IOException {
        String text = new String(content, StandardCharsets.UTF_8).trim();
        if (clientKey == null || !text.startsWith("{")) {
            return content;
        }
        JSONObject answer = JSON.parseObject(text, Feature.OrderedField);
        Object data = answer.get("data");
        if (!(data instanceof Map) && !(data instanceof List)) {
            return content;
        }
        try {
            byte[] sealed = pbe(Cipher.ENCRYPT_MODE, clientKey, JSON.toJSONString(data).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : sealed) {
                hex.append(String.format("%02X", b & 0xff));
            }
            answer.put("data", hex.toString());
        } catch (Exception e) {
            throw new IOException(e);
        }
        return answer.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] pbe(int mode, String key, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
        cipher.init(mode, SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(key.toCharArray())),
                new PBEParameterSpec("sn201209".getBytes(StandardCharsets.US_ASCII), 50));
        return cipher.doFinal(input);
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String shorten(String value) {
        return value.length() > 80 ? value.substring(0, 77) + "..." : value;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
