/*
 * Base for Ant tasks that choose how to run: without annotations available it runs WSATask's own
 * execute, with them it hands itself to WSAForkedTask, turning that task's CommandLineException
 * into Ant's BuildException.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

import oracle.j2ee.ws.tools.wsa.cli.CommandLineException;

import org.apache.tools.ant.BuildException;

public abstract class AnnotationTask extends WSATask {
    public AnnotationTask() {
    }

    @Override
    public void execute() throws BuildException {
        boolean hasAnnotations = this.isAnnotationsAvailable();
        if (!hasAnnotations) {
            super.execute();
        } else {
            WSAForkedTask task = new WSAForkedTask(this);

            try {
                task.execute();
            } catch (CommandLineException e) {
                throw new BuildException(e);
            }
        }

    }
}
