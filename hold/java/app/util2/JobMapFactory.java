package app.util2;

import i.r.b.a;
import i.r.c.k_2;

import j.a.z0;

import java.util.HashMap;

public final class JobMapFactory extends k_2 implements a<HashMap<String, z0>> {
    public static final JobMapFactory INSTANCE = new JobMapFactory();

    public JobMapFactory() {
        super(0);
    }

    /**
     * Builds a fresh empty map on every call, so sharing depends on the holder keeping the first
     * result.
     */
    @Override
    public HashMap<String, z0> b() {
        return new HashMap<>();
    }
}
