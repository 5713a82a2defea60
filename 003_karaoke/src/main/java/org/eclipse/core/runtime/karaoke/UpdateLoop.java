package org.eclipse.core.runtime.karaoke;

final class UpdateLoop implements Runnable
{
	private FileList owner;

	UpdateLoop(FileList owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		while(!this.owner.stopped)
		{
			synchronized(this.owner.lock)
			{
				FileList.setDirty(this.owner, false);
				// Snapshot taken before processing, so changes arriving during processChanges skip
				// the wait below.
				this.owner.handledVersion = this.owner.version;
			}

			FileList.processChanges(this.owner);

			synchronized(this.owner.lock)
			{
				try
				{
					// An interrupt simply restarts the loop, rechecking stopped.
					if(!this.owner.wakeRequested && this.owner.handledVersion == this.owner.version)
						this.owner.lock.wait(); // wait until something new arrives
				}
				catch(InterruptedException ignored)
				{
				}
			}
		}

		FileList.setWorker(this.owner, null);

		this.owner.display.wake(); // let the display thread notice that the loop has ended
	}
}
