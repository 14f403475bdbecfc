/*
 * An identity transformation: it hands back the same resource whatever the requested width and
 * height, and adds nothing to the disk cache key.
 */
package app.resource;

import com.bumptech.glide.f_2;

import java.security.MessageDigest;

import transforms.Transformation;

import resources.Resource;

public final class UnitTransformation implements Transformation {
    /**
     * It holds no state, so one shared instance serves every caller.
     */
    public static final UnitTransformation instance = new UnitTransformation();

    @Override // transforms.Transformation
    public final Resource transform(f_2 context, Resource resource, int width, int height) {
        return resource;
    }

    @Override // transforms.Transformation
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
