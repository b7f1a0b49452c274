package com.ibm.ccd.common.interpreter;

import com.ibm.ccd.common.interpreter.anttasks.ScriptTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Target;

/**
 * Runs a script the way the build file does: through ScriptTask in an Ant project whose TOP is
 * target/test-top, and gives back what the script wrote to out.
 */
public class ScriptRun {

    public static final String TOP = new File("target/test-top").getAbsolutePath();

    public static String run(String sScript) {
        return run(sScript, "trigo", new String[0]);
    }

    /**
     * asProperties holds name, value pairs of Ant properties.
     */
    public static String run(String sScript, String sCompany, String[] asProperties) {
        Project project = new Project();
        project.init();
        project.setProperty("TOP", TOP);
        project.setProperty("TRIGO_ETC_DIR", TOP + "/etc");
        for (int i = 0; i < asProperties.length; i += 2) {
            project.setProperty(asProperties[i], asProperties[i + 1]);
        }
        Target target = new Target();
        target.setProject(project);
        target.setName("run");
        ScriptTask task = new ScriptTask();
        task.setProject(project);
        task.setOwningTarget(target);
        task.setCompanyCode(sCompany);
        task.addText(sScript);
        PrintStream psOut = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            task.execute();
        }
        finally {
            System.out.flush();
            System.setOut(psOut);
        }
        return bytes.toString();
    }
}
