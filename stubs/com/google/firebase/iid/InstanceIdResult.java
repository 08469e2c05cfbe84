// Stand-in for Firebase instance id, written for this project because no served jar holds it.
package com.google.firebase.iid;

/**
 * The instance id of this app install and the token that the backend sends messages to.
 */
public interface InstanceIdResult {
    /**
     * Firebase's InstanceIdResult also has getId(); this stub keeps only getToken().
     */
    String getToken();
}
