/*
 * Realm model that pairs a string primary key with one captured string value, so each id holds at
 * most one stored value.
 */
package com.eldetec.watchme.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class NewestOSTSent extends RealmObject {
  @PrimaryKey
  private String id;
  private String capturedValue;

  /**
   * Realm needs a public no-argument constructor to build instances when it reads results.
   */
  public NewestOSTSent() {
  }

  public NewestOSTSent(String id, String capturedValue) {
    this.id = id;
    this.capturedValue = capturedValue;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getCapturedValue() {
    return capturedValue;
  }

  public void setCapturedValue(String capturedValue) {
    this.capturedValue = capturedValue;
  }
}
