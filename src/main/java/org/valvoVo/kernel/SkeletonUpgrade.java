/*
 * Single-method contract that is handed an old and a new skeleton together.
 */
package org.valvoVo.kernel;

public interface SkeletonUpgrade {
    void upgrade(Skeleton oldSkeleton, Skeleton newSkeleton);
}
