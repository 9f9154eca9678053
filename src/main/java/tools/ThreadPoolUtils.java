package tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolUtils {

	
	private static int count=0;
		private static List<Future> futures=new ArrayList<Future>();
		private static List<Thread> threads=new ArrayList<>();
		/**
		 * At most five tasks run at once. Further submissions queue.
		 */
		private static ExecutorService executorService=Executors.newFixedThreadPool(5);
		private static Future submit;
		private static Future transPending;
	
		public static void submit(Thread thread){
			// Finished tasks are dropped first, so the lists do not keep every thread submitted.
			for (int i = futures.size() - 1; i >= 0; i--) {
				if (futures.get(i).isDone()) {
					futures.remove(i);
					threads.remove(i);
				}
			}
			// The Thread runs as a Runnable on a pool worker. Its own start() is never called.
			submit = executorService.submit(thread);
			// Recorded at the same index, so cancle can find the Future by its thread.
			futures.add(submit);
			threads.add(thread);
		}
		
		/**
		 * 取消并删除任务
		 */
		public static void cancle(Thread thread){
			int i = 0;
			
			// The thread's Future is at the same index in futures. A thread not in threads has
			// already finished, so there is nothing to cancel.
			while (i<threads.size()) {
				if (threads.get(i).equals(thread)) {
					break;
				}
				i++;
			}
			if (i == threads.size()) {
				return;
			}
			
			// cancel(false) removes queued tasks but lets a running one finish.
			futures.get(i).cancel(false);
			futures.remove(i);
			threads.remove(i);
			
		}
}
