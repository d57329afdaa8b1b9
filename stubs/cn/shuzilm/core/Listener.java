// Stand-in for the Shumeng device-id SDK: the callback that receives the queried id.
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
