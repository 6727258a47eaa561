// Stand-in for Umeng's com.umeng.update.UpdateResponse: the found update. The stand-in finds none, so it holds nothing.
package com.umeng.update;

public class UpdateResponse {
}
