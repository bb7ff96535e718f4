// A stand-in for Realm's RealmObject, which can't be had here (see Realm): the base type of the
// app's stored model classes. Those keep their data in private fields, have a no-argument
// constructor, and name their key field with @io.realm.annotations.PrimaryKey.
package io.realm;

public abstract class RealmObject {
}
