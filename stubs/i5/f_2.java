// Stand-in for the remote config client (not served).
package i5;

import org.json.JSONException;
import org.json.JSONObject;

/** A parameter container: key → string value (a), and when it was fetched (b, ms; 0 for defaults). */
public final class f_2 {
    public final JSONObject a;
    public final long b;

    private f_2(JSONObject a, long b) {
        this.a = a;
        this.b = b;
    }

    public static b_2 b() {
        return new b_2();
    }

    /** Reads a container written by toString(). */
    static f_2 a(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        return new f_2(o.getJSONObject("configs"), o.getLong("fetchTime"));
    }

    @Override public String toString() {
        try {
            return new JSONObject().put("configs", a).put("fetchTime", b).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class b_2 {
        public JSONObject a = new JSONObject();
        public long b;

        /** Builds the container from a copy of a. */
        public f_2 a() throws JSONException {
            return new f_2(new JSONObject(a.toString()), b);
        }
    }
}
