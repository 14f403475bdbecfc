/*
 * Holds shared registry state: a constant empty descriptor, an atomic slot that starts out null,
 * and an object pool created with 0.
 */
package app.mapping;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import options.LruOptions;

import pool.ObjectPool;

import resource.ResourceDescriptor;
import resource.ResourceSpec;

public final class ClassRegistry {
    /**
     * Uses Object.class in every class slot and a single ResourceSpec with an empty list,
     * LruOptions(0) and a null last argument; being static and final, every caller shares this one
     * instance.
     */
    public static final ResourceDescriptor EMPTY_CONFIG = new ResourceDescriptor(
        Object.class,
        Object.class,
        Object.class,
        Collections.singletonList(
            new ResourceSpec(
                Object.class,
                Object.class,
                Object.class,
                Collections.emptyList(),
                new LruOptions(0),
                null
            )
        ),
        null
    );

    public final AtomicReference reference = new AtomicReference();
    public final ObjectPool pool = new ObjectPool(0);
}
