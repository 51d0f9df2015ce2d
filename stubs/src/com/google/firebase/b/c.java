// Stand-in for Firebase's heartbeat info: the interface the heartbeat component provides.
package com.google.firebase.b;

public interface c {
}
