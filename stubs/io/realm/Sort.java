// A stand-in for Realm's Sort, which can't be had here (see Realm): the order of RealmQuery.sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
