/*
 * Builds a space-separated string of "a()/b()" pairs from a set of e_2 entries, once, at
 * construction. a() returns that stored string, followed by a second string built the same way
 * from b.a() when that set is not empty. access$2300 builds an instance from a component
 * container, and b() builds the registration that produces instances through c_2.a().
 */
package com.google.firebase.d;

import com.google.firebase.components.n;

import java.util.Iterator;
import java.util.Set;

public class b_2 implements g {
    private final String a;
    private final d_2 b;

    b_2(Set<e_2> set, d_2 b) {
        // Built once here, so the stored string does not change when the set changes later.
        this.a = a(set);
        this.b = b;
    }

    static g access$2300(com.google.firebase.components.e_2 container) {
        return new b_2(container.b(e_2.class), d_2.b());
    }

    // Joins the entries as "first/second" pairs separated by spaces.
    private static String a(Set<e_2> set) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<e_2> it = set.iterator();
        while (it.hasNext()) {
            e_2 entry = it.next();
            stringBuilder.append(entry.a()).append('/').append(entry.b());
            // Checked after appending, so no space trails the last pair; an empty set gives an
            // empty string.
            if (it.hasNext()) {
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }

    public static com.google.firebase.components.b_2<g> b() {
        return com.google.firebase.components.b_2.a(g.class).a(n.b(e_2.class)).a(c_2.a()).c();
    }

    @Override
    public String a() {
        // Example: stored "x/1" and b.a() holding one entry y/2 gives "x/1 y/2".
        if (this.b.a().isEmpty()) {
            return this.a;
        }
        return this.a + ' ' + a(this.b.a());
    }
}
