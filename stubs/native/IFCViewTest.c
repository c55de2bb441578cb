/* Stand-in for the native IFC loader and renderer: loads a model's bounds for real, prints each draw and unload call. */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static double (*models)[6];
static int count;

/* -1 unless the file is ISO-10303-21 and holds an IFCCARTESIANPOINT; a missing z is 0. */
int LoadIFCObject(const char *path) {
	char line[65536];
	double bounds[6];
	int points = 0;
	FILE *file = fopen(path, "r");
	if (!file) {
		return -1;
	}
	if (fgets(line, sizeof line, file) && strncmp(line, "ISO-10303-21", 12) == 0) {
		while (fgets(line, sizeof line, file)) {
			for (char *at = line; (at = strstr(at, "IFCCARTESIANPOINT((")); at++) {
				double point[3] = { 0, 0, 0 };
				if (sscanf(at + 19, "%lf,%lf,%lf", &point[0], &point[1], &point[2]) < 2) {
					continue;
				}
				for (int i = 0; i < 3; i++) {
					if (!points || point[i] < bounds[i]) {
						bounds[i] = point[i];
					}
					if (!points || point[i] > bounds[i + 3]) {
						bounds[i + 3] = point[i];
					}
				}
				points++;
			}
		}
	}
	fclose(file);
	if (!points) {
		return -1;
	}
	models = realloc(models, (count + 1) * sizeof *models);
	memcpy(models[count], bounds, sizeof bounds);
	return count++;
}

void GetBounds(int uid, double *bounds) {
	memcpy(bounds, models[uid], sizeof models[uid]);
}

void UnloadIFCObject(int uid) {
	printf("Unload %d\n", uid);
	fflush(stdout);
}

void StartRender(void) {
}

void Render(int uid, double *model, double *view, double *proj, float *light, double *clip, int hasClipPlanes,
		int transparent) {
	printf("Render %d transparent=%d at %g %g %g light %g %g %g clip=%d %g %g %g\n", uid, !!transparent, model[12],
			model[13], model[14], light[0], light[1], light[2], !!hasClipPlanes, clip[0], clip[1], clip[2]);
	fflush(stdout);
}
