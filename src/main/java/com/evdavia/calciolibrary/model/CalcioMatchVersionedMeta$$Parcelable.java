/*
 * Turns a CalcioMatchVersionedMeta into a Parcel and back, one field at a time, so it can be
 * passed around as an Android Parcelable. write and read mirror each other: every field is written
 * and read in the same fixed order. The nested sections go to the matching $$Parcelable helpers.
 * The two string-keyed maps are written inline as a count followed by key/value pairs. One
 * IdentityCollection is passed through every nested call and tracks the instances already handled,
 * so an object reachable twice is written once and comes back as a single shared instance.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around one CalcioMatchVersionedMeta. The static write and read do the real
 * work, and other wrappers can call them directly with a shared identity collection.
 */
public class CalcioMatchVersionedMeta$$Parcelable
    implements Parcelable, ParcelWrapper<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta>
{

  /**
   * The wrapped model is set by the constructor and returned by getParcel. The constructor stores
   * the reference it is given without copying it.
   */
  private com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta meta;

  public CalcioMatchVersionedMeta$$Parcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta meta) {
    this.meta = meta;
  }

  @Override
  public int describeContents() {
    // Zero means the written data reports no special contents such as file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Each top-level write starts a fresh IdentityCollection, so shared instances are only folded
    // together within this one call. This matches the fresh collection that CREATOR uses when
    // reading.
    write(meta, parcel, flags, new IdentityCollection());
  }

  /**
   * Layout is the identity key, then news, features, tv, funFacts, oddsComparator, videos, polls,
   * quizzes, widgets, postFacts and liveEmbeds. read must consume them in exactly this order, so
   * adding or moving a field means changing both methods together.
   */
  public static void write(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta meta, android.os.Parcel parcel, int flags, IdentityCollection identity) {int identityHash = identity.getKey(meta);
// getKey gives -1 for an instance not yet written. Otherwise only its earlier key is written, and
// read resolves that key back to the same object, which also stops endless recursion on reference
// cycles.
if (identityHash != -1) {
  parcel.writeInt(identityHash);
  return;
}
// put registers the instance and returns its new key. The key is written before any field so that
// read can register the object before it descends into nested sections.
parcel.writeInt(identity.put(meta));
{
  com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$NewsList$$Parcelable.write(meta.news, parcel, flags, identity);
}
{
  com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable.write(meta.features, parcel, flags, identity);
}
{
  com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$TvData$$Parcelable.write(meta.tv, parcel, flags, identity);
}
{
  com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$MatchFactList$$Parcelable.write(meta.funFacts, parcel, flags, identity);
}
{
  com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$OddsComparator$$Parcelable.write(meta.oddsComparator, parcel, flags, identity);
}
{
  com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable.write(meta.videos, parcel, flags, identity);
}
{
  com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$MatchPolls$$Parcelable.write(meta.polls, parcel, flags, identity);
}
{
  com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$MatchQuizzes$$Parcelable.write(meta.quizzes, parcel, flags, identity);
}
// A null map is written as -1 and an empty map as 0, so read can tell the two apart. For example,
// two widgets give 2, then key, widget, key, widget.
if (meta.widgets == null) {
  parcel.writeInt(-1);
} else {
  parcel.writeInt(meta.widgets.size());
  for (java.util.Map.Entry<java.lang.String, com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition> entry : meta.widgets.entrySet()) {
    parcel.writeString(entry.getKey());
    {
      com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable.write(entry.getValue(), parcel, flags, identity);
    }
  }
}
{
  com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$MatchPostFactList$$Parcelable.write(meta.postFacts, parcel, flags, identity);
}
// Uses the same count-prefixed layout as widgets. HashMap iteration order is unspecified, but read
// rebuilds a HashMap, so the order does not matter.
if (meta.liveEmbeds == null) {
  parcel.writeInt(-1);
} else {
  parcel.writeInt(meta.liveEmbeds.size());
  for (java.util.Map.Entry<java.lang.String, com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.LiveEmbed> entry : meta.liveEmbeds.entrySet()) {
    parcel.writeString(entry.getKey());
    {
      com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$LiveEmbed$$Parcelable.write(entry.getValue(), parcel, flags, identity);
    }
  }
}
}

  /**
   * Returns the instance already recorded under the key at the head of the stream. Otherwise it
   * builds a new instance and fills its fields in the order write emitted them.
   */
  public static com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta read(Parcel parcel, IdentityCollection identity) {int identityKey = parcel.readInt();
if (identity.containsKey(identityKey)) {
  // A key whose slot is still only reserved points back to an instance that has no object yet.
  // Since there is nothing to return, reading fails here instead.
  if (identity.isReserved(identityKey)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
  return (com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta) identity.get(identityKey);
}
int reservation = identity.reserve();
com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta meta = new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta();
// The empty instance is stored in its reserved slot before any field is read. This lets a nested
// back-reference to it resolve to this same, partly filled object.
identity.put(reservation, meta);
meta.news = com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$NewsList$$Parcelable.read(parcel, identity);
meta.features = com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable.read(parcel, identity);
meta.tv = com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$TvData$$Parcelable.read(parcel, identity);
meta.funFacts = com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$MatchFactList$$Parcelable.read(parcel, identity);
meta.oddsComparator = com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$OddsComparator$$Parcelable.read(parcel, identity);
meta.videos = com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable.read(parcel, identity);
meta.polls = com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$MatchPolls$$Parcelable.read(parcel, identity);
meta.quizzes = com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$MatchQuizzes$$Parcelable.read(parcel, identity);
// A negative count restores null, matching the -1 that write uses. A count of 0 gives an empty
// map.
int widgetCount = parcel.readInt();
if (widgetCount < 0) {
  meta.widgets = null;
} else {
  // MapsUtil derives the capacity from the count, so the map is sized for all entries up front.
  java.util.HashMap<java.lang.String, com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition> widgets = new java.util.HashMap<java.lang.String, com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition>(MapsUtil.initialHashMapCapacity(widgetCount));
  for (int i = 0; i < widgetCount; i++) {
    java.lang.String key = parcel.readString();
    com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition value = null;
    value = com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable.read(parcel, identity);
    // Keys come from a HashMap on the writing side, so each key appears once. A repeated key would
    // simply overwrite the earlier entry.
    widgets.put(key, value);
  }
  meta.widgets = widgets;
}
meta.postFacts = com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$MatchPostFactList$$Parcelable.read(parcel, identity);
int embedCount = parcel.readInt();
if (embedCount < 0) {
  meta.liveEmbeds = null;
} else {
  java.util.HashMap<java.lang.String, com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.LiveEmbed> liveEmbeds = new java.util.HashMap<java.lang.String, com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.LiveEmbed>(MapsUtil.initialHashMapCapacity(embedCount));
  for (int i = 0; i < embedCount; i++) {
    java.lang.String key = parcel.readString();
    com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.LiveEmbed value = null;
    value = com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$LiveEmbed$$Parcelable.read(parcel, identity);
    liveEmbeds.put(key, value);
  }
  meta.liveEmbeds = liveEmbeds;
}
// Records the finished object under the key read from the stream, so later back-references in the
// same read return it.
identity.put(identityKey, meta);
return meta;
}

  @Override
  public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta getParcel() {
    return meta;
  }

  /**
   * Android uses this creator to rebuild the wrapper. Each createFromParcel starts a new
   * IdentityCollection, mirroring writeToParcel.
   */
  @SuppressWarnings("unused")
  public static final Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$$Parcelable> CREATOR = new Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$$Parcelable>() {
    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$$Parcelable createFromParcel(Parcel parcel) {
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$$Parcelable[] newArray(int size) {
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$$Parcelable[size];
    }
  };
}
