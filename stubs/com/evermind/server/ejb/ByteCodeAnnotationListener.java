/*
 * Stand-in for the listener interface of the application server's bytecode annotation scanner:
 * a small replacement written from its callers.
 */
package com.evermind.server.ejb;

import com.evermind.server.deployment.AnnotationManager;

import oracle.oc4j.deployment.ClassInfo;

/**
 * Told of each class the annotation manager reads from a module.
 */
public interface ByteCodeAnnotationListener {

    void parseAnnotatedClass(ClassInfo classInfo, AnnotationManager annotationManager);
}
