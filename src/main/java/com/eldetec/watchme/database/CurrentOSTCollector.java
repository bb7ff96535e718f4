/*
 * Realm model for one captured value: the captured string, its capture time in milliseconds and a
 * package name, stored under a string primary key. Getters and setters read and write the fields
 * directly.
 */
package com.eldetec.watchme.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CurrentOSTCollector extends RealmObject {
  /**
   * Realm treats this as the primary key, so at most one stored object has a given id and an
   * upsert replaces the object with the same id.
   */
  @PrimaryKey
  private String id;
  private long capturedTimeInMillis;
  private String capturedValue;
  private String packageName;

  /**
   * Realm needs a public no-argument constructor to build instances when it reads results.
   */
  public CurrentOSTCollector() {
  }

  /**
   * Argument order puts capturedValue before capturedTimeInMillis, which differs from the field
   * order.
   */
  public CurrentOSTCollector(String id, String capturedValue, long capturedTimeInMillis, String packageName) {
    this.id = id;
    this.capturedValue = capturedValue;
    this.capturedTimeInMillis = capturedTimeInMillis;
    this.packageName = packageName;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public long getCapturedTimeInMillis() {
    return capturedTimeInMillis;
  }

  public void setCapturedTimeInMillis(long capturedTimeInMillis) {
    this.capturedTimeInMillis = capturedTimeInMillis;
  }

  public String getCapturedValue() {
    return capturedValue;
  }

  public void setCapturedValue(String capturedValue) {
    this.capturedValue = capturedValue;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }
}
