// Stand-in for the flight and car-hire web APIs that the app calls, which cannot be reached here.
// It answers on loopback, on a free port, every operation the app uses: place suggestions, browse
// routes and dates, live-pricing sessions (created by a form POST, then polled) and car-hire
// sessions, plus the placeholder images and booking pages its URLs name. Every answer is computed
// from the request against the small data set in stubs/server/data (places, carriers, agents, a
// timetable with prices, car offers); a request it cannot serve gets a 400.
//
// Start it from code with StandInServer.start(), or on its own:
//   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=travelapi.StandInServer
package travelapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandInServer {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final HttpServer server;
    private final JsonObject places;
    private final JsonObject flights;
    private final JsonObject cars;
    private final List<Flight> timetable = new ArrayList<>();
    private final List<Place> knownPlaces = new ArrayList<>();
    private final Map<String, Map<String, String>> flightSessions = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> carSessions = new ConcurrentHashMap<>();

    /** An airport, city or country of the data set. */
    static final class Place {
        final int id;
        final String code;
        final String name;
        final String type;
        final String city;
        final String country;

        Place(int id, String code, String name, String type, String city, String country) {
            this.id = id;
            this.code = code;
            this.name = name;
            this.type = type;
            this.city = city;
            this.country = country;
        }
    }

    /** One timetable flight. */
    static final class Flight {
        final int carrier;
        final String number;
        final String from;
        final String to;
        final LocalTime departure;
        final int minutes;
        final double price;
        final Set<Integer> weekdays = new LinkedHashSet<>();

        Flight(int carrier, String number, String from, String to, LocalTime departure, int minutes, double price) {
            this.carrier = carrier;
            this.number = number;
            this.from = from;
            this.to = to;
            this.departure = departure;
            this.minutes = minutes;
            this.price = price;
        }

        boolean operatesOn(LocalDate date) {
            return weekdays.isEmpty() || weekdays.contains(date.getDayOfWeek().getValue());
        }
    }

    /** One direction of a journey: one or two flights on given dates. */
    static final class Leg {
        final List<Flight> flights = new ArrayList<>();
        final List<LocalDateTime> departures = new ArrayList<>();
        double price;

        LocalDateTime arrival(int i) {
            return departures.get(i).plusMinutes(flights.get(i).minutes);
        }
    }

    private StandInServer(String dataDir, int port) throws IOException {
        places = read(dataDir, "places.json");
        flights = read(dataDir, "flights.json");
        cars = read(dataDir, "cars.json");
        readPlaces();
        for (JsonElement row : flights.getAsJsonArray("timetable")) {
            JsonArray r = row.getAsJsonArray();
            Flight flight = new Flight(carrier(r.get(0).getAsString()).get("id").getAsInt(), r.get(1).getAsString(),
                    r.get(2).getAsString(), r.get(3).getAsString(), LocalTime.parse(r.get(4).getAsString()),
                    r.get(5).getAsInt(), r.get(6).getAsDouble());
            for (JsonElement day : r.get(7).getAsJsonArray()) {
                flight.weekdays.add(day.getAsInt());
            }
            timetable.add(flight);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private static JsonObject read(String dataDir, String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataDir, name), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class);
        }
    }

    /** Starts the server on a free loopback port with the data set in stubs/server/data. */
    public static StandInServer start() throws IOException {
        return new StandInServer(System.getProperty("standin.data", "stubs/server/data"), 0);
    }

    /** The API root to give the app's "travelmitra.api.root" setting. */
    public String getRoot() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(System.getProperty("standin.data", "stubs/server/data"),
                args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in API server at " + server.getRoot());
    }

    /** A request the data set cannot answer. */
    static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    /**
     * This routes by path prefix and segment count. No API key is ever checked, unlike the real
     * service, which rejects calls without one. Any RuntimeException, including an unexpected one,
     * comes back as a 400 carrying its message rather than as a server error.
     */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
            if (exchange.getRequestMethod().equals("POST")) {
                query.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String[] parts = path.substring(1).split("/");
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", png(path));
            } else if (path.startsWith("/book/")) {
                // A booking link here opens a page that only repeats its own path, where the real
                // links lead on to the agent's or website's booking page.
                send(exchange, 200, "text/html", ("<html><body><h1>Booking</h1><p>" + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/apiservices/autosuggest/v1.0/") && parts.length == 6) {
                json(exchange, 200, placeSuggestions(query.get("query")));
            } else if (path.startsWith("/apiservices/browseroutes/v1.0/") && (parts.length == 9 || parts.length == 10)) {
                json(exchange, 200, browseRoutes(parts));
            } else if (path.startsWith("/apiservices/browsedates/v1.0/") && (parts.length == 9 || parts.length == 10)) {
                json(exchange, 200, browseDates(parts));
            } else if (path.equals("/apiservices/pricing/v1.0") && exchange.getRequestMethod().equals("POST")) {
                String key = newFlightSession(query);
                exchange.getResponseHeaders().add("Location", getRoot() + "apiservices/pricing/uk1/v1.0/" + key);
                json(exchange, 201, new JsonObject());
            } else if (path.startsWith("/apiservices/pricing/uk2/v1.0/") && parts.length == 5) {
                json(exchange, 200, pollFlights(parts[4]));
            } else if (path.startsWith("/apiservices/carhire/autosuggest/v1.0/") && parts.length == 7) {
                json(exchange, 200, carPlaceSuggestions(query.get("query")));
            } else if (path.startsWith("/apiservices/carhire/liveprices/v2/") && parts.length == 7 && exchange.getRequestMethod().equals("POST")) {
                String key = newCarSession(parts[4], parts[5], query);
                String apiKey = exchange.getRequestHeaders().getFirst("X-RapidAPI-Key");
                exchange.getResponseHeaders().add("Location", getRoot() + "apiservices/carhire/liveprices/v2/" + key
                        + "?apiKey=" + (apiKey == null ? "" : apiKey));
                json(exchange, 201, new JsonObject());
            } else if (path.startsWith("/apiservices/carhire/liveprices/v2/") && parts.length == 5) {
                json(exchange, 200, pollCars(parts[4]));
            } else {
                throw new BadRequest("Unknown operation " + path);
            }
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("message", String.valueOf(e.getMessage()));
            json(exchange, 400, error);
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private void json(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- the data set ----

    private JsonObject carrier(String code) {
        for (JsonElement carrier : flights.getAsJsonArray("carriers")) {
            if (carrier.getAsJsonObject().get("code").getAsString().equals(code)) {
                return carrier.getAsJsonObject();
            }
        }
        throw new IllegalStateException("No carrier " + code);
    }

    /** Fills knownPlaces: countries, then cities, then airports, which look up their city. */
    private void readPlaces() {
        List<Place> list = knownPlaces;
        for (JsonElement e : places.getAsJsonArray("countries")) {
            JsonObject o = e.getAsJsonObject();
            list.add(new Place(o.get("id").getAsInt(), o.get("code").getAsString(), o.get("name").getAsString(), "Country",
                    null, o.get("code").getAsString()));
        }
        for (JsonElement e : places.getAsJsonArray("cities")) {
            JsonObject o = e.getAsJsonObject();
            list.add(new Place(o.get("id").getAsInt(), o.get("code").getAsString(), o.get("name").getAsString(), "City",
                    o.get("code").getAsString(), o.get("country").getAsString()));
        }
        for (JsonElement e : places.getAsJsonArray("airports")) {
            JsonObject o = e.getAsJsonObject();
            String city = o.get("city").getAsString();
            list.add(new Place(o.get("id").getAsInt(), o.get("code").getAsString(), o.get("name").getAsString(), "Airport",
                    city, place(city).country));
        }
    }

    private Place place(String code) {
        for (Place place : knownPlaces) {
            if (place.code.equalsIgnoreCase(code)) {
                return place;
            }
        }
        return null;
    }

    /** The place a "XXX-sky" id names, or a 400. */
    private Place placeOf(String id) {
        Place place = id == null || !id.endsWith("-sky") ? null : place(id.substring(0, id.length() - 4));
        if (place == null) {
            throw new BadRequest("Unknown place " + id);
        }
        return place;
    }

    /** The airports a place stands for. */
    private List<Place> airports(Place place) {
        List<Place> list = new ArrayList<>();
        for (Place p : knownPlaces) {
            if (p.type.equals("Airport") && (p == place || p.code.equals(place.code) || place.code.equals(p.city)
                    || place.type.equals("Country") && place.code.equals(p.country))) {
                list.add(p);
            }
        }
        return list;
    }

    private Place cityOf(Place airport) {
        return place(airport.city);
    }

    private Place countryOf(Place place) {
        return place(place.country);
    }

    private double rate(String currency) {
        JsonElement rate = flights.getAsJsonObject("currencies").get(currency);
        if (rate == null) {
            throw new BadRequest("Unknown currency " + currency);
        }
        return rate.getAsDouble();
    }

    private static LocalDate date(String value) {
        try {
            return LocalDate.parse(value);
        } catch (RuntimeException e) {
            throw new BadRequest("Not a date: " + value);
        }
    }

    /** Fares change from day to day, by up to half as much again. */
    private static double dayFactor(LocalDate date) {
        // Real fares follow the market. Here a day's fare is the timetable price times 1 +
        // ((dayOfYear × 37) mod 11) / 20, which runs from 1.0 to 1.5. Day 1 gives 37 mod 11 = 4,
        // so 1.2.
        return 1 + ((date.getDayOfYear() * 37) % 11) / 20.0;
    }

    // ---- flights ----

    private JsonObject placeSuggestions(String text) {
        JsonArray list = new JsonArray();
        String typed = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        for (Place place : knownPlaces) {
            if (typed.isEmpty() || !(place.name.toLowerCase(Locale.ROOT).contains(typed) || place.code.equalsIgnoreCase(typed))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("PlaceId", place.code + "-sky");
            item.addProperty("PlaceName", place.name);
            item.addProperty("CityId", place.type.equals("Country") ? "" : place.city + "-sky");
            item.addProperty("CountryName", countryOf(place).name);
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("Places", list);
        return body;
    }

    /** Direct and one-stop journeys between two sets of airports on a day, cheapest first. */
    private List<Leg> legs(List<Place> from, List<Place> to, LocalDate day) {
        Set<String> origins = new LinkedHashSet<>();
        Set<String> destinations = new LinkedHashSet<>();
        from.forEach(p -> origins.add(p.code));
        to.forEach(p -> destinations.add(p.code));
        List<Leg> legs = new ArrayList<>();
        for (Flight first : timetable) {
            if (!origins.contains(first.from) || !first.operatesOn(day) || origins.contains(first.to)) {
                continue;
            }
            LocalDateTime departure = LocalDateTime.of(day, first.departure);
            if (destinations.contains(first.to)) {
                Leg leg = new Leg();
                leg.flights.add(first);
                leg.departures.add(departure);
                legs.add(leg);
                continue;
            }
            LocalDateTime landed = departure.plusMinutes(first.minutes);
            for (Flight second : timetable) {
                if (!second.from.equals(first.to) || !destinations.contains(second.to)) {
                    continue;
                }
                for (int plus = 0; plus <= 1; plus++) {
                    LocalDateTime next = LocalDateTime.of(landed.toLocalDate().plusDays(plus), second.departure);
                    long wait = ChronoUnit.MINUTES.between(landed, next);
                    if (second.operatesOn(next.toLocalDate()) && wait >= 60 && wait <= 720) {
                        Leg leg = new Leg();
                        leg.flights.add(first);
                        leg.flights.add(second);
                        leg.departures.add(departure);
                        leg.departures.add(next);
                        legs.add(leg);
                    }
                }
            }
        }
        for (Leg leg : legs) {
            for (int i = 0; i < leg.flights.size(); i++) {
                leg.price += leg.flights.get(i).price * dayFactor(leg.departures.get(i).toLocalDate());
            }
        }
        legs.sort(Comparator.comparingDouble(leg -> leg.price));
        return legs;
    }

    /** The cheapest price of a day's journeys in a currency, or -1 when there is none. */
    private int cheapest(List<Place> from, List<Place> to, LocalDate day, double rate) {
        List<Leg> legs = legs(from, to, day);
        return legs.isEmpty() ? -1 : (int) Math.round(legs.get(0).price * rate);
    }

    /** The cheapest over the coming two months, for "anytime". */
    private int cheapestAnytime(List<Place> from, List<Place> to, double rate) {
        int best = -1;
        for (LocalDate day = LocalDate.now(); day.isBefore(LocalDate.now().plusDays(60)); day = day.plusDays(1)) {
            int price = cheapest(from, to, day, rate);
            if (price >= 0 && (best < 0 || price < best)) {
                best = price;
            }
        }
        return best;
    }

    private JsonObject routesPlace(Place place) {
        JsonObject item = new JsonObject();
        boolean country = place.type.equals("Country");
        item.addProperty("PlaceId", place.id);
        item.addProperty("Name", place.name);
        item.addProperty("Type", country ? "Country" : "Station");
        item.addProperty("SkyscannerCode", place.code);
        item.addProperty("CityName", country ? place.name : cityOf(place).name);
        item.addProperty("CityId", (country ? place.code : place.city) + "-sky");
        item.addProperty("CountryName", countryOf(place).name);
        return item;
    }

    /**
     * browseroutes/v1.0/{market}/{currency}/{locale}/{from}/{to}/{out}[/{in}]: to "anywhere" gives
     * one route to each country; a country, city or airport gives one route per pair of airports.
     */
    private JsonObject browseRoutes(String[] parts) {
        // The market (parts[3]) and locale (parts[5]) segments are never read, so names come out
        // as written in the data set. The real service localises them.
        double rate = rate(parts[4]);
        List<Place> origins = airports(placeOf(parts[6]));
        boolean anywhere = parts[7].equals("anywhere");
        List<Place> destinations = anywhere ? new ArrayList<>() : airports(placeOf(parts[7]));
        if (anywhere) {
            for (Place p : knownPlaces) {
                if (p.type.equals("Airport") && !origins.contains(p)) {
                    destinations.add(p);
                }
            }
        }
        LocalDate out = parts[8].equals("anytime") ? null : date(parts[8]);
        LocalDate in = parts.length == 10 && !parts[9].equals("anytime") ? date(parts[9]) : null;
        Map<String, Integer> best = new LinkedHashMap<>();
        Map<String, Place[]> ends = new LinkedHashMap<>();
        for (Place origin : origins) {
            for (Place destination : destinations) {
                List<Place> o = List.of(origin);
                List<Place> d = List.of(destination);
                int price = out == null ? cheapestAnytime(o, d, rate) : cheapest(o, d, out, rate);
                if (price >= 0 && in != null) {
                    int back = cheapest(d, o, in, rate);
                    price = back < 0 ? -1 : price + back;
                }
                if (price < 0) {
                    continue;
                }
                Place end = anywhere ? countryOf(destination) : destination;
                String key = (anywhere ? "" : origin.code) + ">" + end.code;
                if (!best.containsKey(key) || price < best.get(key)) {
                    best.put(key, price);
                    ends.put(key, new Place[]{anywhere ? placeOf(parts[6]) : origin, end});
                }
            }
        }
        JsonArray routes = new JsonArray();
        JsonArray quotes = new JsonArray();
        Map<Integer, JsonObject> named = new LinkedHashMap<>();
        int quoteId = 1;
        for (Map.Entry<String, Integer> entry : best.entrySet()) {
            Place[] pair = ends.get(entry.getKey());
            JsonObject route = new JsonObject();
            route.addProperty("OriginId", pair[0].id);
            route.addProperty("DestinationId", pair[1].id);
            JsonArray ids = new JsonArray();
            ids.add(quoteId);
            route.add("QuoteIds", ids);
            route.addProperty("Price", entry.getValue());
            routes.add(route);
            JsonObject quote = new JsonObject();
            quote.addProperty("QuoteId", quoteId++);
            quote.addProperty("MinPrice", entry.getValue());
            quotes.add(quote);
            named.put(pair[0].id, routesPlace(pair[0]));
            named.put(pair[1].id, routesPlace(pair[1]));
        }
        JsonObject body = new JsonObject();
        body.add("Routes", routes);
        body.add("Quotes", quotes);
        JsonArray placeList = new JsonArray();
        named.values().forEach(placeList::add);
        body.add("Places", placeList);
        return body;
    }

    private JsonArray datedPrices(List<Place> from, List<Place> to, String month, double rate) {
        JsonArray list = new JsonArray();
        YearMonth yearMonth;
        try {
            yearMonth = YearMonth.parse(month);
        } catch (RuntimeException e) {
            throw new BadRequest("Not a month: " + month);
        }
        for (LocalDate day = yearMonth.atDay(1); !day.isAfter(yearMonth.atEndOfMonth()); day = day.plusDays(1)) {
            int price = day.isBefore(LocalDate.now()) ? -1 : cheapest(from, to, day, rate);
            if (price >= 0) {
                JsonObject item = new JsonObject();
                item.addProperty("PartialDate", day.toString());
                item.addProperty("Price", price);
                list.add(item);
            }
        }
        return list;
    }

    /** browsedates/v1.0/{market}/{currency}/{locale}/{from}/{to}/{outMonth}[/{inMonth}] */
    private JsonObject browseDates(String[] parts) {
        double rate = rate(parts[4]);
        List<Place> from = airports(placeOf(parts[6]));
        List<Place> to = airports(placeOf(parts[7]));
        JsonObject dates = new JsonObject();
        dates.add("OutboundDates", datedPrices(from, to, parts[8], rate));
        dates.add("InboundDates", parts.length == 10 ? datedPrices(to, from, parts[9], rate) : new JsonArray());
        JsonObject body = new JsonObject();
        body.add("Dates", dates);
        return body;
    }

    private String newFlightSession(Map<String, String> form) {
        rate(form.get("currency"));
        placeOf(form.get("originPlace"));
        placeOf(form.get("destinationPlace"));
        LocalDate out = date(form.get("outboundDate"));
        String inbound = form.getOrDefault("inboundDate", "");
        if (out.isBefore(LocalDate.now()) || !inbound.isEmpty() && date(inbound).isBefore(out)) {
            throw new BadRequest("Dates in the past or out of order");
        }
        if (!flights.getAsJsonObject("cabins").has(form.getOrDefault("cabinClass", ""))) {
            throw new BadRequest("Unknown cabin class");
        }
        if (Integer.parseInt(form.getOrDefault("adults", "1")) < 1) {
            throw new BadRequest("At least one adult travels");
        }
        String key = UUID.randomUUID().toString();
        flightSessions.put(key, form);
        return key;
    }

    /** Polls a live-pricing session: every journey of the query, cheapest first. */
    private JsonObject pollFlights(String key) {
        Map<String, String> q = flightSessions.get(key);
        if (q == null) {
            throw new BadRequest("Unknown session " + key);
        }
        // The real service prices each passenger from the agents. Here one multiplier is applied
        // to the summed leg fares: currency rate × cabin factor × (adults + 0.75 × children + 0.1
        // × infants). For example, 2 adults and 1 child at a rate and cabin factor of 1 give 2.75
        // times the one-seat fare.
        double factor = rate(q.get("currency")) * flights.getAsJsonObject("cabins").get(q.get("cabinClass")).getAsDouble()
                * (Integer.parseInt(q.get("adults")) + 0.75 * Integer.parseInt(q.get("children")) + 0.1 * Integer.parseInt(q.get("infants")));
        List<Place> from = airports(placeOf(q.get("originPlace")));
        List<Place> to = airports(placeOf(q.get("destinationPlace")));
        List<Leg> outbound = legs(from, to, date(q.get("outboundDate")));
        boolean twoWay = !q.getOrDefault("inboundDate", "").isEmpty();
        List<Leg> inbound = twoWay ? legs(to, from, date(q.get("inboundDate"))) : null;

        JsonArray itineraries = new JsonArray();
        JsonArray legs = new JsonArray();
        JsonArray segments = new JsonArray();
        Set<Integer> carriers = new LinkedHashSet<>();
        Set<String> airports = new LinkedHashSet<>();
        Map<Leg, String> legIds = new LinkedHashMap<>();
        List<Leg[]> journeys = new ArrayList<>();
        for (Leg out : outbound) {
            if (!twoWay) {
                journeys.add(new Leg[]{out});
                continue;
            }
            for (Leg back : inbound) {
                if (back.departures.get(0).isAfter(out.arrival(out.flights.size() - 1))) {
                    journeys.add(new Leg[]{out, back});
                }
            }
        }
        // Only the ten cheapest journeys come back. No paging or sort parameters are read, whereas
        // the real poll accepts pageIndex, pageSize and sort options.
        journeys.sort(Comparator.comparingDouble(j -> j[0].price + (j.length > 1 ? j[1].price : 0)));
        journeys = journeys.subList(0, Math.min(10, journeys.size()));
        for (Leg[] journey : journeys) {
            for (int d = 0; d < journey.length; d++) {
                if (!legIds.containsKey(journey[d])) {
                    legIds.put(journey[d], addLeg(journey[d], d == 0 ? "Outbound" : "Inbound", legs, segments, carriers, airports));
                }
            }
            double price = (journey[0].price + (journey.length > 1 ? journey[1].price : 0)) * factor;
            JsonObject itinerary = new JsonObject();
            itinerary.addProperty("OutboundLegId", legIds.get(journey[0]));
            if (twoWay) {
                itinerary.addProperty("InboundLegId", legIds.get(journey[1]));
            }
            JsonArray options = new JsonArray();
            for (JsonElement e : flights.getAsJsonArray("agents")) {
                JsonObject agent = e.getAsJsonObject();
                JsonObject option = new JsonObject();
                JsonArray agentIds = new JsonArray();
                agentIds.add(agent.get("id").getAsInt());
                option.add("Agents", agentIds);
                // Every agent quotes the same journey, differing only by its markup from the data
                // set, rounded to cents. For example, 100 with markup 0.05 gives 105.0. Real
                // agents quote their own fares.
                option.addProperty("Price", Math.round(price * (1 + agent.get("markup").getAsDouble()) * 100) / 100.0);
                option.addProperty("DeeplinkUrl", getRoot() + "book/flight/" + agent.get("id").getAsInt() + "/" + legIds.get(journey[0])
                        + (twoWay ? "/" + legIds.get(journey[1]) : ""));
                options.add(option);
            }
            itinerary.add("PricingOptions", options);
            itineraries.add(itinerary);
        }
        JsonObject body = new JsonObject();
        body.addProperty("SessionKey", key);
        // The session is always complete on the first poll. The real service may answer
        // UpdatesPending and need further polls while agents reply.
        body.addProperty("Status", "UpdatesComplete");
        body.add("Itineraries", itineraries);
        body.add("Legs", legs);
        body.add("Segments", segments);
        JsonArray carrierList = new JsonArray();
        for (JsonElement e : flights.getAsJsonArray("carriers")) {
            JsonObject c = e.getAsJsonObject();
            if (carriers.contains(c.get("id").getAsInt())) {
                JsonObject carrier = new JsonObject();
                carrier.addProperty("Id", c.get("id").getAsInt());
                carrier.addProperty("Code", c.get("code").getAsString());
                carrier.addProperty("Name", c.get("name").getAsString());
                carrier.addProperty("ImageUrl", getRoot() + "images/carriers/" + c.get("code").getAsString() + ".png");
                carrierList.add(carrier);
            }
        }
        body.add("Carriers", carrierList);
        JsonArray agentList = new JsonArray();
        for (JsonElement e : flights.getAsJsonArray("agents")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject agent = new JsonObject();
            agent.addProperty("Id", a.get("id").getAsInt());
            agent.addProperty("Name", a.get("name").getAsString());
            agent.addProperty("Type", a.get("type").getAsString());
            agent.addProperty("OptimisedForMobile", a.get("mobile").getAsBoolean());
            agentList.add(agent);
        }
        body.add("Agents", agentList);
        JsonArray placeList = new JsonArray();
        for (String code : airports) {
            Place p = place(code);
            JsonObject item = new JsonObject();
            item.addProperty("Id", p.id);
            item.addProperty("Code", p.code);
            item.addProperty("Name", p.name);
            item.addProperty("Type", "Airport");
            placeList.add(item);
        }
        body.add("Places", placeList);
        return body;
    }

    /** Adds a leg and its segments, in order, and gives the leg's id. */
    private String addLeg(Leg leg, String direction, JsonArray legs, JsonArray segments, Set<Integer> carriers, Set<String> airports) {
        StringBuilder id = new StringBuilder();
        JsonArray segmentIds = new JsonArray();
        Set<Integer> legCarriers = new LinkedHashSet<>();
        JsonArray stops = new JsonArray();
        for (int i = 0; i < leg.flights.size(); i++) {
            Flight flight = leg.flights.get(i);
            int segmentId = segments.size() + 1;
            JsonObject segment = new JsonObject();
            segment.addProperty("Id", segmentId);
            segment.addProperty("OriginStation", place(flight.from).id);
            segment.addProperty("DestinationStation", place(flight.to).id);
            segment.addProperty("DepartureDateTime", leg.departures.get(i).format(DATE_TIME));
            segment.addProperty("ArrivalDateTime", leg.arrival(i).format(DATE_TIME));
            segment.addProperty("Carrier", flight.carrier);
            segment.addProperty("FlightNumber", flight.number);
            segment.addProperty("Directionality", direction);
            segments.add(segment);
            segmentIds.add(segmentId);
            legCarriers.add(flight.carrier);
            if (i > 0) {
                stops.add(place(flight.from).id);
            }
            carriers.add(flight.carrier);
            airports.add(flight.from);
            airports.add(flight.to);
            id.append(i == 0 ? "" : "-").append(flight.number).append('@').append(leg.departures.get(i).format(DATE_TIME));
        }
        Flight first = leg.flights.get(0);
        Flight last = leg.flights.get(leg.flights.size() - 1);
        JsonObject item = new JsonObject();
        item.addProperty("Id", id.toString());
        item.add("SegmentIds", segmentIds);
        item.addProperty("OriginStation", place(first.from).id);
        item.addProperty("DestinationStation", place(last.to).id);
        item.addProperty("Departure", leg.departures.get(0).format(DATE_TIME));
        item.addProperty("Arrival", leg.arrival(leg.flights.size() - 1).format(DATE_TIME));
        item.add("Stops", stops);
        item.add("Carriers", new Gson().toJsonTree(legCarriers));
        item.addProperty("Directionality", direction);
        legs.add(item);
        return id.toString();
    }

    // ---- car hire ----

    private JsonArray carPlaceSuggestions(String text) {
        JsonArray list = new JsonArray();
        for (JsonElement e : placeSuggestions(text).getAsJsonArray("Places")) {
            JsonObject flightPlace = e.getAsJsonObject();
            if (placeOf(flightPlace.get("PlaceId").getAsString()).type.equals("Country")) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("place_id", flightPlace.get("PlaceId").getAsString());
            item.addProperty("place_name", flightPlace.get("PlaceName").getAsString());
            item.addProperty("city_id", flightPlace.get("CityId").getAsString());
            item.addProperty("country_name", flightPlace.get("CountryName").getAsString());
            list.add(item);
        }
        return list;
    }

    private static LocalDateTime dateTime(String date, String time) {
        try {
            return LocalDateTime.of(LocalDate.parse(date), LocalTime.parse(time));
        } catch (RuntimeException e) {
            throw new BadRequest("Not a date and time: " + date + " " + time);
        }
    }

    private String newCarSession(String market, String currency, Map<String, String> q) {
        rate(currency);
        for (String placeKey : new String[]{"pick_up_place", "drop_off_place"}) {
            if (placeOf(q.get(placeKey)).type.equals("Country")) {
                throw new BadRequest("A car is picked up at a city or an airport");
            }
        }
        LocalDateTime pickUp = dateTime(q.get("pick_up_date"), q.get("pick_up_time"));
        LocalDateTime dropOff = dateTime(q.get("drop_off_date"), q.get("drop_off_time"));
        if (pickUp.isBefore(LocalDate.now().atStartOfDay()) || !dropOff.isAfter(pickUp)) {
            throw new BadRequest("Dates in the past or out of order");
        }
        int age;
        try {
            age = Integer.parseInt(q.get("driver_age"));
        } catch (RuntimeException e) {
            throw new BadRequest("Not a driver age");
        }
        if (age < 18 || age > 99) {
            throw new BadRequest("Driver age out of range");
        }
        Map<String, String> session = new LinkedHashMap<>(q);
        session.put("market", market);
        session.put("currency", currency);
        String key = UUID.randomUUID().toString();
        carSessions.put(key, session);
        return key;
    }

    /** Polls a car-hire session: every vehicle at the pick-up city from every website. */
    private JsonObject pollCars(String key) {
        Map<String, String> q = carSessions.get(key);
        if (q == null) {
            throw new BadRequest("Unknown session " + key);
        }
        double rate = rate(q.get("currency"));
        Place pickUp = placeOf(q.get("pick_up_place"));
        Place dropOff = placeOf(q.get("drop_off_place"));
        LocalDateTime from = dateTime(q.get("pick_up_date"), q.get("pick_up_time"));
        LocalDateTime until = dateTime(q.get("drop_off_date"), q.get("drop_off_time"));
        // Rental days round up to whole 24-hour blocks, with at least one. For example, 25 hours
        // gives (1500 + 1439) / 1440 = 2.
        long days = Math.max(1, (ChronoUnit.MINUTES.between(from, until) + 1439) / 1440);
        boolean oneWay = !(pickUp.type.equals("Airport") ? pickUp.city : pickUp.code)
                .equals(dropOff.type.equals("Airport") ? dropOff.city : dropOff.code);
        boolean young = Integer.parseInt(q.get("driver_age")) < cars.get("young_driver_age").getAsInt();
        JsonArray vendors = cars.getAsJsonArray("vendors");
        JsonArray websites = cars.getAsJsonArray("websites");
        JsonArray carList = new JsonArray();
        JsonArray images = new JsonArray();
        JsonArray vehicles = cars.getAsJsonArray("vehicles");
        for (int v = 0; v < vehicles.size(); v++) {
            JsonArray vehicle = vehicles.get(v).getAsJsonArray();
            JsonObject image = new JsonObject();
            image.addProperty("id", v + 1);
            image.addProperty("url", getRoot() + "images/cars/" + (v + 1) + ".png");
            images.add(image);
            for (int w = 0; w < websites.size(); w++) {
                JsonObject website = websites.get(w).getAsJsonObject();
                JsonObject vendor = vendors.get((v + w) % vendors.size()).getAsJsonObject();
                // Real offers come from suppliers. Here the price is computed: daily rate × days ×
                // website factor, raised by the young-driver surcharge, plus a flat one-way fee.
                // For example, 30 × 2 × 1.1 = 66 with neither extra, before the currency rate is
                // applied at 1175.
                double price = vehicle.get(7).getAsDouble() * days * website.get("factor").getAsDouble()
                        * (young ? 1 + cars.get("young_driver_surcharge").getAsDouble() : 1)
                        + (oneWay ? cars.get("one_way_fee").getAsDouble() : 0);
                JsonObject car = new JsonObject();
                car.addProperty("vehicle", vehicle.get(0).getAsString());
                car.addProperty("car_class_id", vehicle.get(1).getAsInt());
                car.addProperty("seats", vehicle.get(2).getAsInt());
                car.addProperty("doors", vehicle.get(3).getAsInt());
                car.addProperty("bags", vehicle.get(4).getAsInt());
                car.addProperty("manual", vehicle.get(5).getAsBoolean());
                car.addProperty("air_conditioning", vehicle.get(6).getAsBoolean());
                car.addProperty("mandatory_chauffeur", false);
                car.addProperty("price_all_days", Math.round(price * rate * 100) / 100.0);
                car.addProperty("image_id", v + 1);
                car.addProperty("website_id", website.get("id").getAsString());
                car.addProperty("deeplink_url", getRoot() + "book/car/" + website.get("id").getAsString() + "/" + key + "/" + (v + 1));
                JsonObject vendorItem = new JsonObject();
                vendorItem.addProperty("id", vendor.get("id").getAsInt());
                vendorItem.addProperty("name", vendor.get("name").getAsString());
                vendorItem.addProperty("logo_url", getRoot() + "images/vendors/" + vendor.get("id").getAsInt() + ".png");
                car.add("vendor", vendorItem);
                JsonObject location = new JsonObject();
                location.add("pick_up", carLocation(pickUp, v));
                location.add("drop_off", carLocation(dropOff, v + w));
                car.add("location", location);
                JsonObject fuel = new JsonObject();
                fuel.addProperty("fair", true);
                fuel.addProperty("policy", website.get("fuel").getAsString());
                fuel.addProperty("type", "petrol");
                JsonObject insurance = new JsonObject();
                insurance.addProperty("free_collision_waiver", website.get("free_cancellation").getAsBoolean());
                insurance.addProperty("theft_protection", true);
                insurance.addProperty("third_party_cover", true);
                JsonObject mileage = new JsonObject();
                mileage.addProperty("unlimited", website.get("unlimited").getAsBoolean());
                JsonObject valueAdd = new JsonObject();
                valueAdd.add("fuel", fuel);
                valueAdd.add("insurance", insurance);
                valueAdd.add("included_mileage", mileage);
                valueAdd.addProperty("one_way_surcharge", oneWay);
                valueAdd.addProperty("free_cancellation", website.get("free_cancellation").getAsBoolean());
                valueAdd.addProperty("free_breakdown_assistance", w % 2 == 0);
                car.add("value_add", valueAdd);
                carList.add(car);
            }
        }
        JsonArray websiteList = new JsonArray();
        for (JsonElement e : websites) {
            JsonObject w = e.getAsJsonObject();
            JsonObject website = new JsonObject();
            website.addProperty("id", w.get("id").getAsString());
            website.addProperty("name", w.get("name").getAsString());
            website.addProperty("image_url", getRoot() + "images/websites/" + w.get("id").getAsString() + ".png");
            websiteList.add(website);
        }
        JsonObject submitted = new JsonObject();
        submitted.addProperty("market", q.get("market"));
        submitted.addProperty("currency", q.get("currency"));
        submitted.addProperty("locale", "en-US");
        submitted.addProperty("pickup_place", q.get("pick_up_place"));
        submitted.addProperty("dropoff_place", q.get("drop_off_place"));
        submitted.addProperty("pickup_date_time", from.format(DATE_TIME));
        submitted.addProperty("drop_off_date_time", until.format(DATE_TIME));
        submitted.addProperty("driver_age", q.get("driver_age"));
        JsonObject body = new JsonObject();
        body.add("submitted_query", submitted);
        body.add("cars", carList);
        body.add("images", images);
        body.add("car_classes", cars.getAsJsonArray("classes"));
        body.add("websites", websiteList);
        body.add("debug_items", new JsonArray());
        return body;
    }

    private JsonObject carLocation(Place place, int desk) {
        JsonObject location = new JsonObject();
        location.addProperty("address", "Desk " + (desk % 4 + 1) + ", " + place.name);
        location.addProperty("distance_to_search_location_in_km", (desk % 4) * 0.4);
        return location;
    }

    // ---- placeholder images ----

    /** A 48 by 48 PNG of one solid colour, taken from the image's path. */
    private static byte[] png(String path) throws IOException {
        // Real logos and photos are replaced by one colour derived from the path's hash. The mask
        // keeps each channel at 127 or below, and the same path always gives the same colour.
        int rgb = path.hashCode() & 0x7f7f7f;
        int size = 48;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(data)) {
            deflate.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", data.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        png.write(int32(data.length));
        png.write(typeBytes);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
