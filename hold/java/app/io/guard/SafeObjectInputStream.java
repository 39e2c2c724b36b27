/*
 * Deserializes objects while rejecting any resolved class outside a caller-given list. Numbers,
 * strings and array types pass without being listed.
 */
package app.io.guard;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.List;

// 不允许反序列化未知类的序列化数据.防止类攻击
public class SafeObjectInputStream extends ObjectInputStream {
    public final List<Class<?>> allowedClasses;

    public SafeObjectInputStream(InputStream in, List<Class<?>> allowedClasses) throws IOException {
        super(in);
        this.allowedClasses = allowedClasses;
    }

    @Override
    public Class<?> resolveClass(ObjectStreamClass osc) throws IOException, ClassNotFoundException {
        Class<?> resolved = super.resolveClass(osc);
        // A null list turns the check off. Arrays pass by type alone, but each object element read
        // from them goes through this method again. A rejected class fails with an IOException
        // naming it.
        if (allowedClasses != null && !Number.class.isAssignableFrom(resolved) && !String.class.equals(resolved) && !resolved.isArray() && !allowedClasses.contains(resolved)) {
            throw new IOException("Deserialization is not allowed for " + osc.getName());
        }
        return resolved;
    }
}
