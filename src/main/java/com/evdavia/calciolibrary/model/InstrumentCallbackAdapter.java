/*
 * Routes callbacks from three external listener interfaces through one object: a Play services
 * task failure, a Facebook FeatureManager completion and a Prebid bid-refresh check. The mode
 * given at construction decides which InstrumentManager method receives a completion result, and
 * it is the object's only state. The failure and refresh callbacks ignore mode entirely. The
 * static members return java.nio.file enum constants and class literals, and give cast and
 * instanceof checks for CompletionException and FileVisitResult; none of them touch instance
 * state.
 */
package com.evdavia.calciolibrary.model;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.google.android.gms.tasks.OnFailureListener;
import com.evdavia.calciolibrary.utils.AppReviewRequester;

import j$.util.DesugarCollections;

import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitResult;
import java.nio.file.LinkOption;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileAttributeView;
import java.util.Hashtable;
import java.util.Set;
import java.util.concurrent.CompletionException;

import org.prebid.mobile.AdUnit;
import org.prebid.mobile.rendering.bidding.loader.BidLoader;

/**
 * Shared callback implementation; the mode selects which InstrumentManager handler runs on completion.
 */
public final class InstrumentCallbackAdapter implements OnFailureListener, FeatureManager.Callback, BidLoader.BidRefreshListener {
    /**
     * Fixed at construction; 2 and 3 pick specific handlers in onCompleted, and every other value,
     * including 0 or negatives, takes the default branch.
     */
    public final int mode;

    public InstrumentCallbackAdapter(int mode) {
        this.mode = mode;
    }

    public static Class basicFileAttributesClass() {
        return BasicFileAttributes.class;
    }

    public static FileVisitOption followLinks() {
        return FileVisitOption.FOLLOW_LINKS;
    }

    public static FileVisitResult visitContinue() {
        return FileVisitResult.CONTINUE;
    }

    /**
     * A non-null object of another type throws ClassCastException here; null passes through as
     * null.
     */
    public static FileVisitResult castFileVisitResult(Object o) {
        return (FileVisitResult) o;
    }

    public static LinkOption noFollowLinks() {
        return LinkOption.NOFOLLOW_LINKS;
    }

    public static StandardCopyOption replaceExisting() {
        return StandardCopyOption.REPLACE_EXISTING;
    }

    public static StandardOpenOption appendOption() {
        return StandardOpenOption.APPEND;
    }

    /**
     * The key set of a Hashtable is a live view, and the hashtable itself is passed as the lock
     * object, so code iterating the set should synchronize on that same hashtable.
     */
    public static Set synchronizedKeySet(Hashtable hashtable) {
        return DesugarCollections.bridge_synchronizedSet(hashtable.keySet(), hashtable);
    }

    public static CompletionException castCompletionException(Object o) {
        return (CompletionException) o;
    }

    public static FileVisitResult skipSubtree() {
        return FileVisitResult.SKIP_SUBTREE;
    }

    public static StandardCopyOption atomicMove() {
        return StandardCopyOption.ATOMIC_MOVE;
    }

    public static StandardOpenOption readOption() {
        return StandardOpenOption.READ;
    }

    /**
     * Returns false for null, so this check can guard castCompletionException.
     */
    public static boolean isCompletionException(Object o) {
        return o instanceof CompletionException;
    }

    public static Class fileAttributeViewClass() {
        return FileAttributeView.class;
    }

    public static FileVisitResult terminate() {
        return FileVisitResult.TERMINATE;
    }

    public static StandardOpenOption createNew() {
        return StandardOpenOption.CREATE_NEW;
    }

    public static StandardOpenOption createOption() {
        return StandardOpenOption.CREATE;
    }

    @Override
    public boolean canPerformRefresh() {
        // The answer comes entirely from AdUnit.a; this object keeps no refresh state of its own.
        return AdUnit.a();
    }

    @Override
    public void onCompleted(boolean success) {
        // For example, new InstrumentCallbackAdapter(2) sends success to InstrumentManager.a, mode
        // 3 sends it to b, and mode 1 or 7 falls through to c.
        switch (mode) {
            case 2:
                InstrumentManager.a(success);
                return;
            case 3:
                InstrumentManager.b(success);
                return;
            default:
                InstrumentManager.c(success);
                return;
        }
    }

    @Override
    public void onFailure(Exception e) {
        // The exception is forwarded unchanged, whatever the mode.
        AppReviewRequester.onReviewFailure(e);
    }
}
