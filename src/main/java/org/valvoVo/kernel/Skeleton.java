/*
 * The root node of a skeleton tree, which also carries a model key. upgrade hands this skeleton
 * and another one to a SkeletonUpgrade strategy, which is DefaultSkeletonUpgrade unless another is
 * given.
 */
package org.valvoVo.kernel;

public class Skeleton extends SkeletonNode {

    private Object modelKey;

    public Object getModelKey() {
        return modelKey;
    }

    public void setModelKey(Object modelKey) {
        this.modelKey = modelKey;
    }

    public void upgrade(Skeleton with) {
        this.upgrade(with, new DefaultSkeletonUpgrade());
    }

    public void upgrade(Skeleton with, SkeletonUpgrade upgrade) {
        upgrade.upgrade(this, with);
    }
}
