package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for CalcioMatchVersionedMeta. write and read must visit the fields in exactly
 * the same order, because the parcel holds no field names.
 */
public class CalcioMatchVersionedMeta$$Parcelable
    implements Parcelable, ParcelWrapper<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta>
{

  private com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta meta$$3;

  public CalcioMatchVersionedMeta$$Parcelable(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta calcioMatchVersionedMeta$$3) {
    meta$$3 = calcioMatchVersionedMeta$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    write(meta$$3, parcel$$1, flags, new IdentityCollection());
  }

  /**
   * The first int is either an identity key seen earlier in this write, meaning the object is only
   * a back-reference, or the key just assigned. This preserves shared references and cycles.
   */
  public static void write(com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta meta$$1, android.os.Parcel parcel$$3, int flags, IdentityCollection identity) {int identityHash = identity.getKey(meta$$1);
if (identityHash != -1) {
  parcel$$3.writeInt(identityHash);
  return;
}
parcel$$3.writeInt(identity.put(meta$$1));
{
  com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$NewsList$$Parcelable.write(meta$$1.news, parcel$$3, flags, identity);
}
{
  com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable.write(meta$$1.features, parcel$$3, flags, identity);
}
{
  com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$TvData$$Parcelable.write(meta$$1.tv, parcel$$3, flags, identity);
}
{
  com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$MatchFactList$$Parcelable.write(meta$$1.funFacts, parcel$$3, flags, identity);
}
{
  com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$OddsComparator$$Parcelable.write(meta$$1.oddsComparator, parcel$$3, flags, identity);
}
{
  com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable.write(meta$$1.videos, parcel$$3, flags, identity);
}
{
  com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$MatchPolls$$Parcelable.write(meta$$1.polls, parcel$$3, flags, identity);
}
{
  com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$MatchQuizzes$$Parcelable.write(meta$$1.quizzes, parcel$$3, flags, identity);
}
// A map is written as a count, with -1 for null, then one key and value pair per entry. An empty
// map writes 0, so null and empty stay distinct.
if (meta$$1.widgets == null) {
  parcel$$3.writeInt(-1);
} else {
  parcel$$3.writeInt(meta$$1.widgets.size());
  for (java.util.Map.Entry<java.lang.String, com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition> entry$$0 : meta$$1.widgets.entrySet()) {
    parcel$$3.writeString(entry$$0.getKey());
    {
      com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable.write(entry$$0.getValue(), parcel$$3, flags, identity);
    }
  }
}
{
  com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$MatchPostFactList$$Parcelable.write(meta$$1.postFacts, parcel$$3, flags, identity);
}
if (meta$$1.liveEmbeds == null) {
  parcel$$3.writeInt(-1);
} else {
  parcel$$3.writeInt(meta$$1.liveEmbeds.size());
  for (java.util.Map.Entry<java.lang.String, com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.LiveEmbed> entry$$1 : meta$$1.liveEmbeds.entrySet()) {
    parcel$$3.writeString(entry$$1.getKey());
    {
      com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$LiveEmbed$$Parcelable.write(entry$$1.getValue(), parcel$$3, flags, identity);
    }
  }
}
}

  /**
   * Mirrors write field by field. Changing the order on one side only misaligns every value read
   * after it.
   */
  public static com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta read(Parcel parcel$$4, IdentityCollection identity) {int identity$$1 = parcel$$4.readInt();
if (identity.containsKey(identity$$1)) {
  // A key that is reserved but not yet filled means the object is still being built further up the
  // stack.
  if (identity.isReserved(identity$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
  return (com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta) identity.get(identity$$1);
}
// The key is reserved and the instance registered before its fields are read, so nested references
// back to this object resolve to it.
int key$$2 = identity.reserve();
com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta meta$$2 = new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta();
identity.put(key$$2, meta$$2);
meta$$2.news = com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$NewsList$$Parcelable.read(parcel$$4, identity);
meta$$2.features = com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Features$$Parcelable.read(parcel$$4, identity);
meta$$2.tv = com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$TvData$$Parcelable.read(parcel$$4, identity);
meta$$2.funFacts = com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$MatchFactList$$Parcelable.read(parcel$$4, identity);
meta$$2.oddsComparator = com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$OddsComparator$$Parcelable.read(parcel$$4, identity);
meta$$2.videos = com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$Videos$$Parcelable.read(parcel$$4, identity);
meta$$2.polls = com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$MatchPolls$$Parcelable.read(parcel$$4, identity);
meta$$2.quizzes = com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$MatchQuizzes$$Parcelable.read(parcel$$4, identity);
int count$$0 = parcel$$4.readInt();
// A negative count restores null, matching the -1 written for a null map.
if (count$$0 < 0) {
  meta$$2.widgets = null;
} else {
  java.util.HashMap<java.lang.String, com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition> stringHashMap$$0 = new java.util.HashMap<java.lang.String, com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition>(MapsUtil.initialHashMapCapacity(count$$0));
  for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
    java.lang.String key$$0 = parcel$$4.readString();
    com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition value$$0 = null;
    value$$0 = (com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta.WidgetDefinition) com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$WidgetDefinition$$Parcelable.read(parcel$$4, identity);
    stringHashMap$$0.put(key$$0, value$$0);
  }
  meta$$2.widgets = stringHashMap$$0;
}
meta$$2.postFacts = com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$MatchPostFactList$$Parcelable.read(parcel$$4, identity);
int count$$1 = parcel$$4.readInt();
if (count$$1 < 0) {
  meta$$2.liveEmbeds = null;
} else {
  java.util.HashMap<java.lang.String, com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.LiveEmbed> stringHashMap$$1 = new java.util.HashMap<java.lang.String, com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.LiveEmbed>(MapsUtil.initialHashMapCapacity(count$$1));
  for (int i$$1 = 0; i$$1 < count$$1; i$$1++) {
    java.lang.String key$$1 = parcel$$4.readString();
    com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.LiveEmbed value$$1 = null;
    value$$1 = (com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.LiveEmbed) com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel$LiveEmbed$$Parcelable.read(parcel$$4, identity);
    stringHashMap$$1.put(key$$1, value$$1);
  }
  meta$$2.liveEmbeds = stringHashMap$$1;
}
// Registers the finished object under the key read from the parcel, so later back-references
// return this instance.
identity.put(identity$$1, meta$$2);
return meta$$2;
}

  @Override
  public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta getParcel() {
    return meta$$3;
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$$Parcelable> CREATOR = new Parcelable.Creator<com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$$Parcelable>() {
    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$$Parcelable createFromParcel(Parcel parcel$$6) {
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$$Parcelable(read(parcel$$6, new IdentityCollection()));
    }

    @Override
    public com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$$Parcelable[] newArray(int size) {
      return new com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta$$Parcelable[size];
    }
  };
}
