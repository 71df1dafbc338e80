/* Stand-in for the OAID library's answer listener. */
package com.github.gzuliyujiang.oaid;

public interface c_2 {
    void a(String oaid);

    void a(Exception e);
}
