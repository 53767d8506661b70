/*
 * Response whose data field holds the user profiles returned by a batch lookup, or null when the
 * response carries none.
 */
package com.mivaro.mobile.ebuy.cloud.client.blh.response;

import java.util.List;

public class GetMultiUserProfileResponse extends BlhResponse {
  private List<UserProfile> data;
  public List<UserProfile> getData() { return data; }
}
