/* Stand-in for the com.twy.network library (not served): @Headers lists fixed request headers of an
 * IServices method, each written "name:value". */
package com.twy.network.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Headers {
    String[] value();
}
