// Part of the server stand-in for the app's REST backend: the in-memory state and its seed data.
package stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server knows, as plain public fields. Java field names are camelCase; on the wire
 * (and in data.json) they become snake_case. Fields marked {@link Hidden} exist in the data file
 * and in memory but are never sent to the app.
 */
public class Store {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Hidden {}

    public static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    // ---- models (wire shape) ----

    public static class Staff {
        public int id;
        public String firstName, lastName, phoneNumber, whatsapp, facebook, googleMyBusiness, instagram,
                website, address, policy;
    }

    public static class Customer {
        public int id;
        public long userId;
        public Staff shop;
        public String subscribeToken;
        public boolean isSubscribe;
        public String referenceLink;
        public int order;
        public String levelName;
        public int point;
        public String photo;
    }

    /** A login account; only its customer is ever sent. */
    public static class Account {
        public String username, password, email, name;
        public Customer customer;
    }

    public static class StaffMember {
        public int id;
        public String name;
    }

    public static class GroupProduct {
        public long id;
        public String name, description;
        public OffsetDateTime createdAt;
        public long order;
    }

    public static class Product {
        public long id;
        public String name, description;
        public int price;
        public OffsetDateTime createdAt;
        public int order, timeServing, type;
        public GroupProduct group;
        @Hidden public long groupId;
    }

    public static class Booking {
        public long id;
        public String voucherCode;
        public long customer;
        public OffsetDateTime bookingTime;
        public long shop;
        public String note;
        public int status;
        public List<Product> production = new ArrayList<>();
        public OffsetDateTime createdAt, updatedAt;
        public int staffAssignmentId;
        public long timeServing;
        public String customerName, customerPhoto;
        public long customerOrder;
        public String hexColor;
        public boolean isRead;
        @Hidden public List<Long> services = new ArrayList<>();
    }

    public static class Appointment {
        public long id;
        public String note;
        public int staff;
        public OffsetDateTime planDate;
        public String staffName, staffPhoto;
        @Hidden public int customer;
    }

    public static class Purchase {
        public long id;
        public String production, note;
        public int bonus, redeem;
        public double totalPrice, actualPrice;
        public String customerName;
        public OffsetDateTime createdAt;
        public String customerPhoto;
        public int customerOrder, customerId;
        public float star;
        public boolean isRead;
        public String voucherCode;
    }

    public static class News {
        public long id;
        public String title, description;
        public OffsetDateTime createdAt;
        public Boolean isRead; // filled per customer when sent
    }

    public static class Notification {
        public long id;
        @SerializedName("documentId") public long documentId;
        public long cid;
        public OffsetDateTime createdAt;
        public String event, message;
        public int objectType;
        public boolean read;
        public long timestamp;
        public double value;
        @Hidden public int customer;
        /** "news", "booking" or "purchase" make read follow that object; anything else keeps read. */
        @Hidden public String target;
        @Hidden public long targetId;
    }

    public static class Feedback {
        public String comment;
        public float star;
    }

    public static class GeneralFeedback {
        public int customer;
        public String comment;
        public OffsetDateTime createdAt;
    }

    public static class FirebaseToken {
        public String app, type, registrationId;
    }

    public static class RequestPassword {
        public String email, username;
    }

    public static class HealthRecord {
        public Boolean allergies = false;
        public String allergiesSpecify = "";
        public Boolean asthma = false, bloodPressure = false, chestPain = false;
        public String chestPainSpecify = "";
        public Boolean coughing = false;
        public String coughingSpecify = "";
        public Integer customer = 0;
        public Boolean diabetes = false;
        public Integer diabetesType; // null until a type is chosen
        public Boolean difficultBreathing = false;
        public String difficultBreathingSpecify = "";
        public Boolean disability = false;
        public String disabilitySpecify = "";
        public Boolean dizziness = false;
        public String dizzinessPainSpecify = "";
        public Boolean highBodyTemperature = false;
        public String highBodyTemperatureSpecify = "";
        public Boolean lossOfTaste = false;
        public String lossOfTasteSpecify = "";
        public Boolean nailDiseases = false;
        public String nailDiseasesSpecify = "";
        public Integer[] nailLeftHand = {}, nailRightHand = {};
        public Boolean nailTreatment = false, negativeTestedAtLeastPeriodTime = false, onMedication = false;
        public String onMedicationSpecify = "";
        public Boolean positiveTested = false;
        public String positiveTestedTime = "";
        public Boolean pregnant = false;
        public Integer pregnantTime; // null until a week is chosen
        public Boolean recentOperation = false;
        public String recentOperationSpecify = "";
        public Integer shop = 0;
        public Integer[] skinType = {};
        public Boolean sufferedFriend = false, visitedPatientLastPeriodTime = false, wearLenses = false;
        public String signature = "";
    }

    // ---- state ----

    public Staff shop;
    public String shopName;
    public String openingTime, closingTime;
    public List<StaffMember> staff = new ArrayList<>();
    public List<Account> accounts = new ArrayList<>();
    public List<GroupProduct> groups = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Booking> bookings = new ArrayList<>();
    public List<Appointment> appointments = new ArrayList<>();
    public List<Purchase> purchases = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    /** customer id -> ids of the news that customer has read. */
    public Map<Integer, Set<Long>> newsRead = new HashMap<>();
    public List<Notification> notifications = new ArrayList<>();
    /** purchase id -> the review left for it. */
    public Map<Long, Feedback> feedback = new HashMap<>();
    public List<GeneralFeedback> generalFeedback = new ArrayList<>();
    public List<HealthRecord> healthRecords = new ArrayList<>();
    /** token -> customer id; several tokens may be live at once. */
    public Map<String, Integer> tokens = new HashMap<>();
    /** customer id -> registered device tokens. */
    public Map<Integer, List<FirebaseToken>> deviceTokens = new HashMap<>();
    /** customer id -> UTC offset in minutes last reported by the app. */
    public Map<Integer, Integer> timezones = new HashMap<>();
    public List<RequestPassword> resetRequests = new ArrayList<>();
    /** path such as /media/avatars/x.png -> file bytes (avatars and signatures). */
    public Map<String, byte[]> media = new LinkedHashMap<>();
    /** Seed-only: media path -> base64 bytes, decoded into {@link #media} on load. */
    @Hidden public Map<String, String> seedMedia = new HashMap<>();

    private long nextId = 1000;

    public long nextId() {
        return nextId++;
    }

    // ---- lookups ----

    public Account account(int customerId) {
        for (Account a : accounts) if (a.customer.id == customerId) return a;
        return null;
    }

    public Product product(long id) {
        for (Product p : products) if (p.id == id) return p;
        return null;
    }

    public LocalTime opening() {
        return LocalTime.parse(openingTime);
    }

    public LocalTime closing() {
        return LocalTime.parse(closingTime);
    }

    // ---- loading ----

    /** Reads data.json; relative dates count from {@code today}. */
    public static Store load(LocalDate today) {
        Gson gson = gson(today, false);
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/stubserver/data.json"), StandardCharsets.UTF_8)) {
            Store s = gson.fromJson(r, Store.class);
            s.link();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data.json", e);
        }
    }

    /** Fills the derived fields of the seed objects. */
    private void link() {
        Map<Long, GroupProduct> groupById = new HashMap<>();
        for (GroupProduct g : groups) groupById.put(g.id, g);
        for (Product p : products) p.group = groupById.get(p.groupId);
        for (Account a : accounts) {
            a.customer.shop = shop;
            newsRead.computeIfAbsent(a.customer.id, k -> new HashSet<>());
        }
        for (Booking b : bookings) {
            b.shop = shop.id;
            b.production = new ArrayList<>();
            b.timeServing = 0;
            for (long id : b.services) {
                Product p = product(id);
                b.production.add(p);
                b.timeServing += p.timeServing;
            }
            if (b.createdAt == null) { // made three days before the visit, and never in the future
                OffsetDateTime now = OffsetDateTime.now();
                b.createdAt = (b.bookingTime.isBefore(now) ? b.bookingTime : now).minusDays(3);
            }
            if (b.updatedAt == null) b.updatedAt = b.createdAt;
            fillCustomer(b);
        }
        for (Appointment a : appointments)
            for (StaffMember m : staff) if (m.id == a.staff) a.staffName = m.name;
        for (Purchase p : purchases) {
            Account a = account(p.customerId);
            p.customerName = a.name;
            p.customerOrder = a.customer.order;
            p.customerPhoto = a.customer.photo;
        }
        for (Map.Entry<Long, Feedback> e : feedback.entrySet())
            for (Purchase p : purchases) if (p.id == e.getKey()) p.star = e.getValue().star;
        for (Notification n : notifications) {
            n.cid = account(n.customer).customer.userId;
            n.documentId = n.targetId;
            n.value = n.targetId;
            n.timestamp = n.createdAt.toInstant().toEpochMilli();
        }
        for (Map.Entry<String, String> e : seedMedia.entrySet())
            media.put(e.getKey(), Base64.getDecoder().decode(e.getValue()));
    }

    public void fillCustomer(Booking b) {
        Account a = account((int) b.customer);
        b.customerName = a.name;
        b.customerPhoto = a.customer.photo;
        b.customerOrder = a.customer.order;
    }

    // ---- JSON ----

    /**
     * The Gson used for the seed file ({@code output} false) or for answers ({@code output} true:
     * nulls written, hidden fields left out). Date-times are written as yyyy-MM-dd'T'HH:mm:ssXXX in
     * the JVM's zone and read either as such a string or as {"month": m, "day": d, "time": "HH:mm"}
     * counted from {@code today}.
     */
    public static Gson gson(LocalDate today, boolean output) {
        GsonBuilder b = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(OffsetDateTime.class, new TimeAdapter(today))
                .disableHtmlEscaping();
        if (output) {
            b.serializeNulls().setExclusionStrategies(new com.google.gson.ExclusionStrategy() {
                public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
                    return f.getAnnotation(Hidden.class) != null;
                }

                public boolean shouldSkipClass(Class<?> c) {
                    return false;
                }
            });
        }
        return b.create();
    }

    public static String format(OffsetDateTime t) {
        return t.atZoneSameInstant(ZoneId.systemDefault()).format(TIME_FORMAT);
    }

    private static final class TimeAdapter extends TypeAdapter<OffsetDateTime> {
        private final LocalDate today;

        TimeAdapter(LocalDate today) {
            this.today = today;
        }

        @Override
        public void write(JsonWriter out, OffsetDateTime t) throws IOException {
            if (t == null) out.nullValue();
            else out.value(format(t));
        }

        @Override
        public OffsetDateTime read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (in.peek() == JsonToken.STRING) return OffsetDateTime.parse(in.nextString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME);
            int month = 0, day = 0;
            String time = "10:00";
            in.beginObject();
            while (in.hasNext()) {
                switch (in.nextName()) {
                    case "month" -> month = in.nextInt();
                    case "day" -> day = in.nextInt();
                    case "time" -> time = in.nextString();
                    default -> in.skipValue();
                }
            }
            in.endObject();
            return today.plusMonths(month).plusDays(day).atTime(LocalTime.parse(time))
                    .atZone(ZoneId.systemDefault()).toOffsetDateTime();
        }
    }
}
