/* Stand-in for the com.twy.network library (not served): @POST marks an IServices method as an HTTP POST
 * whose @Query parameters travel as a form body. The value is an absolute URL or a path appended to Net.baseUrl. */
package com.twy.network.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface POST {
    String value() default "";
}
