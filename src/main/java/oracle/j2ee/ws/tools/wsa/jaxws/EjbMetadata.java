/*
 * Carries the data for one EJB module during EAR assembly: its jar name from application.xml, its
 * archive, and whether the EAR is exploded. getEjbDirOrFile uses the zero-copy flag to choose
 * between the archive's directory and its file.
 */
package oracle.j2ee.ws.tools.wsa.jaxws;

import java.io.File;

import oracle.j2ee.ws.tools.wsa.Archive;

class EjbMetadata {

	private String ejbJarName = null;
	private Archive ejbArchive = null;
	private boolean zeroCopyDeployment = false;

	public String getEjbJarName() {
		return ejbJarName;
	}

	/**
	 * @param ejbJarName
	 */
	public void setEjbJarName(String ejbJarName) {
		this.ejbJarName = ejbJarName;
	}

	public String getSimpleName(){
		if(getEjbJarName()!=null){
			// Strips the last extension, so "orders.jar" gives "orders"; a name without a dot, or
			// whose only dot is first, comes back whole, and null stays null.
			int i = getEjbJarName().lastIndexOf('.');
			if(i>0){
				return getEjbJarName().substring(0,i);
			}
		}
		return getEjbJarName();
	}
	public Archive getEjbArchive() {
		return ejbArchive;
	}

	/**
	 * @param ejbArchive
	 */
	public void setEjbArchive(Archive ejbArchive) {
		this.ejbArchive = ejbArchive;
	}

	public boolean isZeroCopyDeployment() {
		return zeroCopyDeployment;
	}

	/**
	 * @param zeroCopyDepolyment
	 */
	public void setZeroCopyDeployment(boolean zeroCopyDepolyment) {
		this.zeroCopyDeployment = zeroCopyDepolyment;
	}

	public File getEjbDirOrFile(){
		File ejbDirOrFile = null;
		// setEjbArchive must have been called first. Zero-copy deployment reads the exploded
		// directory, while otherwise the jar file is used.
		if(isZeroCopyDeployment()){
			ejbDirOrFile = getEjbArchive().getDir();
		}else{
			ejbDirOrFile = getEjbArchive().getFile();
		}
		return ejbDirOrFile;
	}

}
