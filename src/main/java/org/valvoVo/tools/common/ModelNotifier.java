/*
 * Static fan-out of model events. Observers join one shared static list through register, which
 * ignores duplicates. Each of closeModel, updateModel and deleteModel passes the ModelInfo to
 * every registered observer in registration order.
 */
package org.valvoVo.tools.common;

import java.util.ArrayList;

import org.valvoVo.kernel.ModelInfo;

public class ModelNotifier {
    //
    // PRIVATE ATTRIBUTES
    //

    private static ArrayList<ModelObserver> observers = new ArrayList<ModelObserver>();

    /** Prevents instantiation; all members are static. */
    private ModelNotifier() {
    }

    public static void closeModel( ModelInfo modelInfo ) {
        // The loop reads size() on every pass, so an observer registered during a notification is
        // also called in that round.
        for ( int i = 0; i < observers.size(); i++ )
            observers.get(i).closeModel(modelInfo);
    }

    public static void updateModel( ModelInfo modelInfo ) {
        for ( int i = 0; i < observers.size(); i++ )
            observers.get(i).updateModel(modelInfo);
    }

    public static void deleteModel( ModelInfo modelInfo ) {
        for ( int i = 0; i < observers.size(); i++ )
            observers.get(i).deleteModel(modelInfo);
    }

    public static void register( ModelObserver modelObserver ) {
        if ( !observers.contains(modelObserver) )
            observers.add(modelObserver);
    }

    public static void unregister( ModelObserver modelObserver ) {
        if ( observers.contains(modelObserver) )
            observers.remove(modelObserver);
    }
}
