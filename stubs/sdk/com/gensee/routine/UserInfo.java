// Stand-in for the gensee SDK's UserInfo (a class participant); the app only holds the type.
package com.gensee.routine;

public class UserInfo {
}
